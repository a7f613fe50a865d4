/*
 * Holds one product's id with its used and sent quantities.
 */
package com.android.hpeggs.views

data class ProductModelToSend (
    val product_id:String,
    val used_qty:Int,
    val send_qty:Int,
)
