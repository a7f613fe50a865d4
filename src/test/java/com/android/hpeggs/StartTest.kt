/*
 * Starts the app from its launcher intent and checks that the first activity finishes at once and
 * hands on to LoginActivity with the login form shown.
 */
package com.android.hpeggs

import android.view.View
import com.android.hpeggs.views.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun launcherHandsOnToTheLoginForm() {
        val splash = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).get()
        assertTrue(splash.isFinishing)

        val login = next(splash)
        assertTrue(login is LoginActivity)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.linear_login_view).visibility)
    }
}
