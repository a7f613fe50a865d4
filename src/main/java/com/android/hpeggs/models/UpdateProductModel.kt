/*
 * Pairs a text message with an integer status, both read-only.
 */
package com.android.hpeggs.models

data class UpdateProductModel(
    val message: String,
    val status: Int,
)
