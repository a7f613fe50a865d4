/*
 * Opens SubListActivity for a signed-in farmer, either as a feed list or as a death list according
 * to the isFeed extra. It then checks the rows against the FarmServer seed. Farmer 1 has one feed
 * entry (BILL-5001, 10 units) and one death entry (batch B-101, 4 chicks), while farmer 2 has
 * none. list() signs in, starts the screen and waits until either rows or the empty notice appear,
 * because the entries arrive after the activity starts.
 */
package com.android.hpeggs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.hpeggs.network.APIServices
import com.android.hpeggs.views.SubListActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class SubListTest : AppTest() {
    private fun list(farmerId: String, isFeed: Boolean): Activity {
        // The name is left empty because FarmServer filters each list by farmer id alone.
        signIn(farmerId, "")
        val activity = start(Intent(app, SubListActivity::class.java).putExtra("isFeed", isFeed)).get()
        waitFor {
            activity.findViewById<View>(R.id.txt_no_records_available).isShown ||
                activity.findViewById<RecyclerView>(R.id.recycler_items).childCount > 0
        }
        return activity
    }

    /**
     * Rows are read from the RecyclerView's children by position, so index 0 is the first entry
     * the server returned.
     */
    private fun row(activity: Activity, index: Int) = activity.findViewById<RecyclerView>(R.id.recycler_items).getChildAt(index)

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun feedListShowsEachVoucherAndTheTotal() {
        val activity = list("1", true)
        val row = row(activity, 0)

        assertEquals("BILL-5001", text(row, R.id.txt_bill_number))
        assertEquals("01/12/2026", text(row, R.id.txt_date))
        assertEquals("10", text(row, R.id.txt_quantity))
        // The total equals that row's 10, because it is the farmer's only feed entry.
        assertEquals("10", text(activity.window.decorView, R.id.txt_total_quantity))
        assertEquals(View.GONE, row.findViewById<View>(R.id.linear_death_image).visibility)
    }

    @Test
    fun aFarmerWithoutEntriesSeesNoRecords() {
        val activity = list("2", true)

        assertEquals(View.GONE, activity.findViewById<View>(R.id.recycler_items).visibility)
        // With no entries, both the list and its column header are hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layout_header_view).visibility)
    }

    @Test
    fun deathListShowsBatchesAndOpensPhotos() {
        // Before the screen opens, this call adds a second death entry for batch 1, using 2 of the
        // 200 seeded Layer Chicks and a photo. The list then holds the seeded entry, which has no
        // image, followed by this one.
        runBlocking { APIServices.getInstance().updateInfoOfDeath("03/12/2026", "1", "1", """[{"product_id":"11","used_qty":2}]""", "cGhvdG8=") }
        val activity = list("1", false)

        // In the death list, the bill column header reads as the batch number, and the image
        // column is shown.
        assertEquals("Batch No.", text(activity.window.decorView, R.id.txt_bill_number_header))
        assertTrue(activity.findViewById<View>(R.id.txt_image).isShown)
        val withoutPhoto = row(activity, 0)
        assertEquals("B-101", text(withoutPhoto, R.id.txt_bill_number))
        assertEquals("4", text(withoutPhoto, R.id.txt_quantity))
        withoutPhoto.findViewById<View>(R.id.linear_death_image).performClick()
        assertEquals("No image", message(activity))

        // The second row is the entry added above, so its image opens in a dialog whose content is
        // an ImageView.
        row(activity, 1).findViewById<View>(R.id.linear_death_image).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is ImageView)
    }
}
