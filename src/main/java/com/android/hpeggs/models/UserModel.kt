/*
 * Holds a farmer's id and name together with a message and an integer status.
 */
package com.android.hpeggs.models

data class UserModel(
    val farmer_id: String,
    val farmer_name: String,
    val message: String,
    val status: Int,
)
