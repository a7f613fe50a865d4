/*
 * Checks farmer 1's home screen: the voucher counts it loads and loads again on return, the dialog
 * showing the stored name, and logout clearing the stored login.
 */
package com.android.hpeggs

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.hpeggs.network.APIServices
import com.android.hpeggs.utils.SharedPref
import com.android.hpeggs.views.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class HomeTest : AppTest() {
    private fun home(): HomeActivity {
        signIn("1", "Ramesh Patel")
        return start(Intent(app, HomeActivity::class.java)).get() as HomeActivity
    }

    @Test
    fun dashboardShowsTheFarmersCountsAgainOnReturn() {
        signIn("1", "Ramesh Patel")
        val controller = start(Intent(app, HomeActivity::class.java))
        val feedCount = controller.get().findViewById<TextView>(R.id.txt_feed_voucher)
        // Waits for the count row to appear, after which both counts read 1.
        waitFor { controller.get().findViewById<View>(R.id.linear_voucher_count_view).isShown }
        assertEquals("1", feedCount.text.toString())
        assertEquals("1", controller.get().findViewById<TextView>(R.id.txt_death_voucher).text.toString())

        // Sends a feed voucher straight to the server for farmer 1, batch 1 and bill 2, with
        // prd_data as a JSON array of product id and used quantity.
        runBlocking { APIServices.getInstance().updateInfo("05/12/2026", "1", "1", "2", """[{"product_id":"2","used_qty":5}]""") }
        // Coming back through restart must fetch the counts again, moving the feed count from 1 to
        // 2.
        controller.pause().stop().restart().start().resume()
        waitFor { feedCount.text.toString() == "2" }
    }

    @Test
    fun userIconShowsTheStoredName() {
        val activity = home()
        activity.findViewById<View>(R.id.img_user_detail).performClick()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The message view holds the name that signIn stored under FarmerName.
        assertEquals("Ramesh Patel", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun logOutClearsTheLoginAndClosesHome() {
        val activity = home()
        activity.findViewById<View>(R.id.img_logout).performClick()

        // Logout finishes the activity at once and clears the stored keys.
        assertTrue(activity.isFinishing)
        assertNull(SharedPref(app).getPrefString("farmerId"))
        assertFalse(SharedPref(app).getPrefBoolean("isLoggedIn"))
    }
}
