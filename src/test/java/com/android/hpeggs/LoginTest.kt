/*
 * Drives the sign-in screen through its username and password fields and its button, and checks
 * what a sign-in leaves behind: the next activity started and the farmer's id, name and logged-in
 * flag in SharedPref. Each test opens a fresh LoginActivity through login(). signInWith always
 * sets both fields before clicking, so every click submits exactly the pair given. The expected
 * values match the FarmServer seed, where ramesh/ramesh123 is farmer 1, Ramesh Patel.
 */
package com.android.hpeggs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.android.hpeggs.utils.SharedPref
import com.android.hpeggs.views.HomeActivity
import com.android.hpeggs.views.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {
    private fun login() = start(Intent(app, LoginActivity::class.java)).get()

    private fun signInWith(activity: Activity, userName: String, password: String) {
        activity.findViewById<EditText>(R.id.edt_user_name).setText(userName)
        activity.findViewById<EditText>(R.id.edt_password).setText(password)
        activity.findViewById<View>(R.id.bt_sign_in).performClick()
    }

    @Test
    fun signInStoresTheFarmerAndOpensHome() {
        val activity = login()
        signInWith(activity, "ramesh", "ramesh123")
        // Sign-in completes asynchronously, so the started intent and the prefs are read only
        // after the activity has finished.
        waitFor { activity.isFinishing }

        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val pref = SharedPref(app)
        assertEquals("1", pref.getPrefString("farmerId"))
        assertEquals("Ramesh Patel", pref.getPrefString("FarmerName"))
        assertTrue(pref.getPrefBoolean("isLoggedIn"))
    }

    @Test
    fun emptyFieldsAndAWrongPasswordKeepTheForm() {
        val activity = login()
        // A single space still gives the empty-username message, so blank input counts as empty.
        // Both empty cases are checked at once, without waiting.
        signInWith(activity, " ", "ramesh123")
        assertEquals("Please enter username", message(activity))
        signInWith(activity, "ramesh", "")
        assertEquals("Please enter password", message(activity))
        signInWith(activity, "ramesh", "wrong")
        // The wrong password is the one case that waits, because its message comes from the
        // server's status-0 reply for an unmatched pair.
        waitFor { message(activity) == "Invalid username or password" }

        assertFalse(activity.isFinishing)
        // A null farmerId shows that the failed sign-in stored nothing.
        assertNull(SharedPref(app).getPrefString("farmerId"))
    }

    @Test
    fun aStoredLoginSkipsTheForm() {
        signIn("1", "Ramesh Patel")
        // With a login already stored, the activity finishes at once and goes straight to
        // HomeActivity.
        val activity = login()

        assertTrue(activity.isFinishing)
        assertTrue(next(activity) is HomeActivity)
    }
}
