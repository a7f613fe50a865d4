/*
 * Pairs a request's status with its data and message, so that one observed value can carry every
 * stage.
 */
package com.android.hpeggs.utils

/**
 * One state of a request as the screens observe it: LOADING while it runs, then SUCCESS with its
 * data or ERROR with a message to show.
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    enum class Status { SUCCESS, ERROR, LOADING }

    companion object {
        /**
         * A null data still counts as a success and carries no message.
         */
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(message: String, title: String, data: T? = null): Resource<T> =
            Resource(Status.ERROR, data, message)

        fun <T> loading(): Resource<T> = Resource(Status.LOADING, null, null)
    }
}
