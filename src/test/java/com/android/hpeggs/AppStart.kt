/*
 * Follows the launch chain to its final activity, then prints that activity's visible views
 * depth-first, two spaces deeper for each level.
 */
package com.android.hpeggs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The app's start (README's start command, not part of the test run): the launcher activity under
 * Robolectric, against the farm server stand-in, followed to the screen it hands on to, which is
 * then printed view by view.
 */
class AppStart : AppTest() {
    @Test
    fun run() {
        var activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).get()
        // peek leaves the queue untouched so that next can take the intent, and the loop stops at
        // the first activity that started no other.
        while (shadowOf(activity).peekNextStartedActivity() != null) activity = next(activity)
        println("Screen: " + activity.javaClass.simpleName)
        print(activity.window.decorView, "")
    }

    private fun print(view: View, indent: String) {
        if (!view.isShown) return
        // Views with no id, or with an id from another package, print nothing, but their children
        // are still walked.
        if (view.id > 0 && view.resources.getResourcePackageName(view.id) == app.packageName) {
            // An empty TextView shows its hint instead, or empty quotes when it has no hint
            // either.
            val text = (view as? TextView)?.let { " \"" + it.text.ifEmpty { it.hint ?: "" } + "\"" } ?: ""
            println(indent + view.javaClass.simpleName + " " + view.resources.getResourceEntryName(view.id) + text)
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), "$indent  ") }
    }
}
