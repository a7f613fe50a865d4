/*
 * Holds a batch number and its id as two read-only strings.
 */
package com.android.hpeggs.models

data class BatchModel(
    val batch_no: String,
    val id: String,
)
