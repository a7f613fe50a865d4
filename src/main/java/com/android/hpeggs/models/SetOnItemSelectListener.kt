/*
 * Single-method callback that receives the BottomSheetData for an item click.
 */
package com.android.hpeggs.models

interface SetOnItemSelectListener {
    fun onItemClick(bottomSheetData: BottomSheetData)
}
