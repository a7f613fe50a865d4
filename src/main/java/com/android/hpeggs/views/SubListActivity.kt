/*
 * Lists a farmer's records in one of two modes, set by the "isFeed" intent extra: feed vouchers or
 * daily deaths. initView reads the mode, sets the headers and asks the view model for records for
 * the farmerId held in shared preferences. setupObserver then reacts to the loading, success and
 * error states of feedVoucher by showing or hiding the loader, list, header row and empty message.
 * The isFeed flag is shared by the add button, the observer and each row's binding. onRestart
 * reruns initView, so the list reloads after returning from the add-record form.
 */
package com.android.hpeggs.views

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.hpeggs.R
import com.android.hpeggs.databinding.ActivitySubListBinding
import com.android.hpeggs.models.FeedListModel
import com.android.hpeggs.utils.Resource
import com.android.hpeggs.utils.showFullScreenImageDialog
import com.android.hpeggs.viewModels.ViewModel
import com.bumptech.glide.Glide
import com.databridge.mybridge.common.BaseAdapter
import com.databridge.mybridge.common.GenericSimpleRecyclerBindingInterface

class SubListActivity : BaseActivity() {
    private lateinit var subListBinding: ActivitySubListBinding
    private val viewModel = ViewModel()
    /**
     * False means death mode; it is set in initView before any other method reads it.
     */
    private var isFeed = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        subListBinding = DataBindingUtil.setContentView(this, R.layout.activity_sub_list)
        // Edge-to-edge drawing lets content go under the system bars, so their insets are added as
        // padding on the root view.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // initView must come first, so that isFeed is set before setupObserver reads it at the end
        // of its body.
        initView()
        manageClicks()
        setupObserver()
    }

    private fun manageClicks() {
        subListBinding.imgBack.setOnClickListener {
            finish()
        }

        subListBinding.floatingAddRecordButton.setOnClickListener {
            // Passes the current mode on, so the form adds the same kind of record this screen
            // lists.
            startActivity(Intent(this, UpdateFormActivity::class.java).putExtra("isFeed", isFeed))
        }
    }

    private fun initView() {
        // A missing extra gives false, so the screen opens in death mode.
        isFeed = intent.getBooleanExtra("isFeed", false)
        if (isFeed){
            subListBinding.txtHeader.text=getString(R.string.feed_voucher)
        }else{
            subListBinding.txtHeader.text=getString(R.string.daily_death)
            subListBinding.layoutHeaderView.txtQuantityHeader.text="Death Quantity"
        }
        subListBinding.recyclerItems.layoutManager = LinearLayoutManager(this@SubListActivity, RecyclerView.VERTICAL, false)
        // If no farmerId is stored, no request is made and the views keep their layout defaults.
        sharedPref.getPrefString("farmerId")?.let { viewModel.getFeedVoucher(it, isFeed) }
    }

    private fun setupObserver() {
        viewModel.feedVoucher.observe(this) {
            when (it.status) {

                Resource.Status.SUCCESS -> {
                    hideLoader()
                    // A null list changes nothing; an empty list takes the no-records branch.
                    it.data?.apply {
                        if (this.size > 0) {
                            setUpAdapter(this)
                            subListBinding.linearTotalQuantity.visibility=View.VISIBLE
                            // Sums each item's qty, which must be an integer string; for example
                            // "5" and "12" give 17.
                            var total=0
                            for (item in this){
                                total+=Integer.parseInt(item.qty)
                            }
                            subListBinding.txtTotalQuantity.text = total.toString()
                            subListBinding.txtNoRecordsAvailable.visibility = View.GONE
                            subListBinding.layoutHeaderView.root.visibility = View.VISIBLE
                            subListBinding.recyclerItems.visibility = View.VISIBLE
                            // Only death mode shows the image column and its divider in the header
                            // row.
                            if (!isFeed){
                                subListBinding.layoutHeaderView.imgDividerView.visibility = View.VISIBLE
                                subListBinding.layoutHeaderView.txtImage.visibility = View.VISIBLE
                            }
                        } else {
                            subListBinding.txtNoRecordsAvailable.visibility = View.VISIBLE
                            subListBinding.layoutHeaderView.root.visibility = View.GONE
                            subListBinding.recyclerItems.visibility = View.GONE
                        }
                    }
                }

                Resource.Status.LOADING -> {
                    showLoader()
                }

                Resource.Status.ERROR -> {
                    hideLoader()
                    subListBinding.txtNoRecordsAvailable.visibility = View.VISIBLE
                    subListBinding.layoutHeaderView.root.visibility = View.GONE
                    subListBinding.recyclerItems.visibility = View.GONE
                }

            }
        }

        // Runs once during setup, outside the observer, to relabel the bill column as batch in
        // death mode.
        if (!isFeed){
            subListBinding.layoutHeaderView.txtBillNumberHeader.text = "Batch No."
        }
    }

    private fun setUpAdapter(arrayList: ArrayList<FeedListModel>) {
        subListBinding.recyclerItems.adapter = BaseAdapter(
            arrayList,
            R.layout.item_recycler,
            object : GenericSimpleRecyclerBindingInterface<FeedListModel> {
                // Called per row; the mode decides whether batch_no or bill_number fills the first
                // column and whether an image is shown.
                override fun bindData(item: FeedListModel, view: View, index: Int) {
                    val txtBillNumber = view.findViewById<TextView>(R.id.txt_bill_number)
                    val txtDate = view.findViewById<TextView>(R.id.txt_date)
                    val txtQuantity = view.findViewById<TextView>(R.id.txt_quantity)
                    val imgDeathImage = view.findViewById<ImageView>(R.id.img_death_image)
                    val linearDeathImage = view.findViewById<LinearLayout>(R.id.linear_death_image)

                    // Opens the image full screen only when the item has a non-empty image value;
                    // otherwise it shows an error message.
                    linearDeathImage.setOnClickListener {

                        if (!item.image.isNullOrEmpty()){
                            showFullScreenImageDialog(this@SubListActivity, item.image)
                        }else{
                            showError("No image")
                        }
                    }

                    if (!isFeed){
                        txtBillNumber.text = item.batch_no
                        linearDeathImage.visibility=View.VISIBLE
                        Glide.with(this@SubListActivity).load(item.image).into(imgDeathImage)
                    }else{
                        txtBillNumber.text = item.bill_number
                    }
                    txtDate.text=item.voucher_date
                    txtQuantity.text = item.qty
                }
            }
        )
    }

    /**
     * Re-reads the mode, resets the headers and layout manager, and requests the data again; the
     * observer from onCreate stays registered and receives the new result.
     */
    override fun onRestart() {
        super.onRestart()
        initView()
    }
}
