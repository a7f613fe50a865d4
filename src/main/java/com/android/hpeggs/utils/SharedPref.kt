/*
 * Reads and writes single values in one private preferences file, where a missing string reads
 * null and a missing boolean reads false. Writes use apply, so they show in memory at once and
 * reach disk later.
 */
package com.android.hpeggs.utils

import android.content.Context

/**
 * The signed-in farmer's details, kept in the app's shared preferences.
 */
class SharedPref(context: Context) {
    private val prefs = context.getSharedPreferences("HPEggs", Context.MODE_PRIVATE)

    fun getPrefString(key: String): String? = prefs.getString(key, null)

    fun setPrefString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun getPrefBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun setPrefBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /**
     * Removes every key, so afterwards farmerId reads null and isLoggedIn reads false.
     */
    fun logout() = prefs.edit().clear().apply()
}
