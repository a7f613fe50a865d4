/*
 * Groups a death count, a feed count and a status as read-only integers.
 */
package com.android.hpeggs.models

data class Count(
    val death_count: Int,
    val feed_count: Int,
    val status: Int,
)
