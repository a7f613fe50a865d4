/*
 * Dashboard screen that shows feed and death voucher counts for the stored farmer id, opens the
 * voucher list, shows the stored farmer name and logs out. The observer is registered before the
 * first fetch, so each LOADING, ERROR or data result drives the loader, an error Snackbar or the
 * count views. onRestart fetches the counts again when the screen comes back into view.
 */
package com.android.hpeggs.views

import android.content.Intent
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.android.hpeggs.R
import com.android.hpeggs.databinding.ActivityHomeBinding
import com.android.hpeggs.utils.Resource
import com.android.hpeggs.utils.showUserDialog
import com.android.hpeggs.viewModels.ViewModel

class HomeActivity : BaseActivity() {

    private lateinit var activityHomeBinding: ActivityHomeBinding
    /**
     * A new instance is created with each activity instance.
     */
    private val viewModel = ViewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        activityHomeBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_home)
        manageClicks()
        addObserver()
    }

    private fun manageClicks() {
        activityHomeBinding.imgLogout.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            sharedPref.logout()
            finish()
        }
        activityHomeBinding.cardFeedVoucher.setOnClickListener {
            // The isFeed extra is true for the feed card and false for the death card.
            startActivity(Intent(this,SubListActivity::class.java)
                .putExtra("isFeed",true))
        }
        activityHomeBinding.cardDeathVoucher.setOnClickListener {
            startActivity(Intent(this,SubListActivity::class.java)
                .putExtra("isFeed",false))
        }
        activityHomeBinding.imgUserDetail.setOnClickListener {
            // No dialog opens if no farmer name was stored.
            sharedPref.getPrefString("FarmerName")?.let { it1 -> showUserDialog(this, it1) }
        }
    }

    private fun addObserver() {
        val dashboardData = viewModel.dashboardCount
        dashboardData.observe(this, Observer {
            if (it.status == Resource.Status.LOADING) {
                showLoader()
            } else if (it.status == Resource.Status.ERROR) {
                hideLoader()
                showError(it.message.toString())
            } else {
                hideLoader()
                // The count row stays hidden until a result carries data; a result with null data
                // only hides the loader.
                it.data?.let {
                    activityHomeBinding.txtFeedVoucher.text = it.feed_count.toString()
                    activityHomeBinding.txtDeathVoucher.text = it.death_count.toString()
                    activityHomeBinding.linearVoucherCountView.visibility = View.VISIBLE
                }
            }
        })
        // Without a stored farmerId no request is made, so the counts never appear.
        sharedPref.getPrefString("farmerId")?.let { viewModel.getDashboardCount(it) }
    }

    /**
     * Runs when the user returns from another activity such as SubListActivity, so counts changed
     * there are reloaded.
     */
    override fun onRestart() {
        super.onRestart()
        sharedPref.getPrefString("farmerId")?.let { viewModel.getDashboardCount(it) }
    }
}
