package com.android.hpeggs.models

/**
 * One entry of a bottom sheet list: the name shown and the id handed back when it is picked.
 */
data class BottomSheetData(
    val name: String,
    val id: String,
)
