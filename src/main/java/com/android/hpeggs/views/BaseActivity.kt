/*
 * Gives the app's screens a shared base: it creates the preferences helper in onCreate, owns one
 * loader dialog that subclasses show and hide around work, and shows error text in a long Snackbar
 * pinned to the top of the content view. Subclasses must call super.onCreate before using
 * sharedPref.
 */
package com.android.hpeggs.views

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.android.hpeggs.R
import com.android.hpeggs.utils.SharedPref
import com.google.android.material.snackbar.Snackbar

open class BaseActivity : AppCompatActivity() {

    /**
     * Built on the first showLoader call and reused afterwards, so repeated calls never stack
     * dialogs; null means no loader has been shown yet.
     */
    var progressDialog: Dialog? = null
    lateinit var sharedPref: SharedPref
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPref = SharedPref(this)
    }

    protected fun showLoader() {
        if (progressDialog == null) {
            progressDialog = Dialog(this, R.style.Theme_HPEggs)
            progressDialog!!.setCancelable(false)
            progressDialog!!.setContentView(R.layout.loader_dialog)
            // The transparent window background leaves only the loader layout visible.
            progressDialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            progressDialog!!.show()
        } else {
            progressDialog!!.show()
        }
    }

    override fun onDestroy() {
        // Dismissing here keeps a still-showing loader from outliving the activity's window.
        progressDialog?.dismiss()
        super.onDestroy()
    }

    protected fun hideLoader() {
        if (progressDialog != null) {
            progressDialog?.dismiss()
        }
    }

    fun showError(error:String){
        val snackbar = Snackbar.make(findViewById(android.R.id.content),error, Snackbar.LENGTH_LONG)

        val snackbarView = snackbar.view
        val layoutParams = snackbarView.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.TOP  // Gravity make Snackbar display at the top
        snackbarView.layoutParams = layoutParams
        snackbar.show()
    }
}
