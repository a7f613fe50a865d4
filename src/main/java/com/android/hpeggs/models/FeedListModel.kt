/*
 * Holds one feed entry's batch, id, quantity, voucher date and day name, bill number and image;
 * only the image may be null.
 */
package com.android.hpeggs.models

data class FeedListModel(
    val batch_no: String,
    val id: String,
    val qty: String,
    val voucher_date: String,
    val voucher_day_name: String,
    val bill_number: String,
    val image: String?,
)
