package com.android.hpeggs

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.hpeggs.utils.SharedPref
import com.android.hpeggs.views.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class HomeTest : AppTest() {
    private fun home(): HomeActivity {
        signIn("1", "Ramesh Patel")
        return start(Intent(app, HomeActivity::class.java)).get() as HomeActivity
    }

    @Test
    fun dashboardShowsTheFarmersCounts() {
        val activity = home()
        waitFor { activity.findViewById<View>(R.id.linear_voucher_count_view).isShown }

        assertEquals("1", activity.findViewById<TextView>(R.id.txt_feed_voucher).text.toString())
        assertEquals("1", activity.findViewById<TextView>(R.id.txt_death_voucher).text.toString())
    }

    @Test
    fun userIconShowsTheStoredName() {
        val activity = home()
        activity.findViewById<View>(R.id.img_user_detail).performClick()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Ramesh Patel", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun logOutClearsTheLoginAndClosesHome() {
        val activity = home()
        activity.findViewById<View>(R.id.img_logout).performClick()

        assertTrue(activity.isFinishing)
        assertNull(SharedPref(app).getPrefString("farmerId"))
        assertFalse(SharedPref(app).getPrefBoolean("isLoggedIn"))
    }
}
