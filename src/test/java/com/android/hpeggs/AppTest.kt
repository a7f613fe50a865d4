/*
 * Gives each test class a running farm server and helpers to drive the screens. The helpers start
 * activities by intent, advance the main looper until a condition holds, read Snackbar text and
 * pick entries from bottom sheets. The waiting helpers poll the real clock, so server replies from
 * other threads can arrive within the limit.
 */
package com.android.hpeggs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.hpeggs.network.APIServices
import androidx.recyclerview.widget.RecyclerView
import com.android.hpeggs.utils.SharedPref
import com.android.hpeggs.views.BaseActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.FarmServer
import java.net.URI
import java.time.Duration

/**
 * Runs the app under Robolectric against the farm server stand-in, started afresh from its seed
 * for each test class on the port that APIServices.BASE_URL names.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        private var server: FarmServer? = null

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The port comes from BASE_URL, so the app and the server always agree on it.
            server = FarmServer().start(URI(APIServices.BASE_URL).port)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server?.stop()
        }
    }

    val app get() = RuntimeEnvironment.getApplication()

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): ActivityController<Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()

    /** Starts the activity that [from] started last, as Android would. */
    fun next(from: Activity): Activity = start(shadowOf(from).nextStartedActivity).get()

    /** Runs the main looper, its clock moving on, until [done] holds or ten seconds have passed. */
    fun waitFor(done: () -> Boolean) {
        // The limit is wall-clock time. Each pass moves the looper's clock on by 100 ms, and the
        // short sleep gives network threads real time to answer.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /**
     * Runs the tasks already due without moving the clock on.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The text of the latest Snackbar on [activity]'s screen. */
    fun message(activity: Activity): String? {
        // Idles first, so that a Snackbar just posted is on screen before the search.
        idle()
        return snackbars(activity.window.decorView).lastOrNull()
    }

    private fun snackbars(view: View): List<String> = when {
        // Collects in depth-first child order, and message takes the last one found in that order.
        view.id == com.google.android.material.R.id.snackbar_text -> listOf((view as TextView).text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { snackbars(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits until the screen's loader is gone, its request answered. */
    fun settle(activity: BaseActivity) = waitFor { activity.progressDialog?.isShowing != true }

    /** Taps the row [rowId] and picks [name] in the bottom sheet that it opens. */
    fun click(activity: BaseActivity, rowId: Int, name: String) {
        activity.findViewById<View>(rowId).performClick()
        // createBottomSheet sets its RecyclerView as the sheet's content, which places it as the
        // first child of this container.
        val sheet = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(com.google.android.material.R.id.design_bottom_sheet)
        val items = sheet.getChildAt(0) as RecyclerView
        // Rows exist only after layout, hence the wait; first throws if no row has that name.
        waitFor { items.childCount > 0 }
        (0 until items.childCount).map { items.getChildAt(it) as TextView }.first { it.text == name }.performClick()
        settle(activity)
    }

    /**
     * Stores the keys the app reads for its signed-in farmer, so screens open as they would after
     * a login.
     */
    fun signIn(farmerId: String, name: String) = SharedPref(app).run {
        setPrefString("farmerId", farmerId)
        setPrefString("FarmerName", name)
        setPrefBoolean("isLoggedIn", true)
    }
}
