/*
 * Pairs a send quantity with a status, both as read-only integers.
 */
package com.android.hpeggs.models

data class SendQuantityModel(
    val send_quantity: Int,
    val status: Int,
)
