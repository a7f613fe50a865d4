/*
 * Holds a product's id and name with a send quantity and a used quantity, both changeable in
 * place; the used quantity starts at zero when not given.
 */
package com.android.hpeggs.models

data class ProductModel(
    val product_id: String,
    val product_name: String,
    var send_qty: Int,
    var usedQuantity: Int = 0
)
