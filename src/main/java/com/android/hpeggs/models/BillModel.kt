/*
 * Holds a bill number and its id as two read-only strings.
 */
package com.android.hpeggs.models

data class BillModel(
    val bill_number: String,
    val id: String,
)
