/*
 * Drives the death-voucher flow from the list through the form and its batch and product picks. A
 * cancelled photo must block the submission. A photo taken while the form is recreated must then
 * reach the server. The server's death list, read directly, shows one entry after the refusal and
 * the new entry after the upload.
 */
package com.android.hpeggs

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.android.hpeggs.network.APIServices
import com.android.hpeggs.views.SubListActivity
import com.android.hpeggs.views.UpdateFormActivity
import com.gun0912.tedpermission.provider.TedPermissionProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL

class DeathEntryTest : AppTest() {
    /** Submits the form, says yes to the photo, and returns the camera request that follows. */
    private fun submit(form: UpdateFormActivity): Intent {
        form.findViewById<View>(R.id.linear_submit).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The yes answer makes the app context start an activity; starting it and then idling is
        // what lets the form go on to request the camera.
        start(shadowOf(app).nextStartedActivity)
        idle()
        val camera = shadowOf(form).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        return camera
    }

    /**
     * Asks the server as farmer 1 for action death_list, skipping the screens, and !! fails the
     * test if the reply is null.
     */
    private fun deathList() = runBlocking { APIServices.getInstance().getFeedList("death_list", "1")!! }

    @Test
    fun newEntryIsSentWithItsPhoto() {
        // Android creates the manifest's providers at start, Robolectric only when one is first asked for.
        Robolectric.setupContentProvider(TedPermissionProvider::class.java, app.packageName + ".tedpermissionprovider")
        // Camera permission is granted up front, so no system prompt stands in the way.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        signIn("1", "Ramesh Patel")
        // isFeed false opens the death list instead of the feed list.
        val listController = start(Intent(app, SubListActivity::class.java).putExtra("isFeed", false))
        listController.get().findViewById<View>(R.id.floating_add_record_button).performClick()
        val formController = start(shadowOf(listController.get()).nextStartedActivity)
        val form = formController.get() as UpdateFormActivity
        settle(form)
        click(form, R.id.linear_batch_no, "B-101")
        click(form, R.id.linear_bill_number, "Broiler Chicks")
        val product = form.findViewById<RecyclerView>(R.id.recycler_update_form).getChildAt(0)
        // 496 is the available quantity shown for this batch and product before any input.
        assertEquals("496", product.findViewById<TextView>(R.id.txt_send_quantity).text.toString())
        product.findViewById<EditText>(R.id.edt_used_quantity).setText("5")

        // Cancelling the camera must show the form's error and send nothing, so the server still
        // holds a single death entry.
        shadowOf(form).receiveResult(submit(form), Activity.RESULT_CANCELED, null)
        assertEquals("ફોટો પડવો જરુરી છે", message(form))
        assertEquals(1, deathList().size)

        val camera = submit(form)
        // mediaPath is where the camera was told to write, and filling it with a 640×480 JPEG does
        // the camera's part.
        form.mediaPath!!.outputStream().use {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The form is recreated, as on rotation, while the camera app is open.
        val recreated = formController.recreate().get() as UpdateFormActivity
        // The result reaches the new instance, so the photo path must survive recreation for the
        // upload to find the file.
        shadowOf(recreated).receiveResult(camera, Activity.RESULT_OK, null)
        waitFor { recreated.isFinishing }
        assertEquals("Data submitted successfully", message(recreated))

        // Takes the list through stop and back to resume, as when returning from the form, which
        // makes it load again.
        listController.pause().stop().restart().start().resume()
        waitFor { listController.get().findViewById<RecyclerView>(R.id.recycler_items).childCount == 2 }
        val entry = deathList().last()
        assertEquals("5", entry.qty)
        assertEquals("B-101", entry.batch_no)
        val photo = URL(entry.image).readBytes()
        // The image, fetched from the URL the server stored, still decodes to 640 pixels wide.
        assertEquals(640, BitmapFactory.decodeByteArray(photo, 0, photo.size).width)
    }
}
