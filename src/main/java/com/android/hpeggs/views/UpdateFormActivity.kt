/*
 * Runs a form that records either feed usage or daily deaths against a batch, depending on the
 * boolean "isFeed" intent extra. In feed mode the selection goes batch, then bill, then that
 * bill's products. In death mode it goes batch, then product, then that product's send quantity.
 * Each pick starts a ViewModel request, and the observers registered in addObserver copy the
 * results into the activity's lists and their BottomSheetData mirrors. The recycler rows write
 * typed quantities straight into the shared ProductModel objects, and submit collects the positive
 * ones into viewModel.dataToSend. Feed submissions go straight to updateProduct, while death
 * submissions first pass a dialog, a camera permission check and a photo, whose Base64 form is
 * sent through updateProductForDeath.
 */
package com.android.hpeggs.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.hpeggs.R
import com.android.hpeggs.databinding.ActivityUpdateFormBinding
import com.android.hpeggs.models.BatchModel
import com.android.hpeggs.models.BillModel
import com.android.hpeggs.models.BottomSheetData
import com.android.hpeggs.models.ProductModel
import com.android.hpeggs.models.SetOnItemSelectListener
import com.android.hpeggs.utils.Const
import com.android.hpeggs.utils.createBottomSheet
import com.android.hpeggs.utils.imageToBase64String
import com.android.hpeggs.utils.openDatePicker
import com.android.hpeggs.utils.Resource
import com.android.hpeggs.viewModels.ViewModel
import com.databridge.mybridge.common.BaseAdapter
import com.databridge.mybridge.common.GenericSimpleRecyclerBindingInterface
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Every farmer-scoped request reads "farmerId" from sharedPref and is silently skipped when it is
 * absent; getProductList and getProductListForDeath do not depend on it.
 */
class UpdateFormActivity : BaseActivity() {
    lateinit var activityUpdateFormBinding: ActivityUpdateFormBinding
    /**
     * Set once in initView from the intent. It chooses the bill or death-product branch in each
     * click handler, the list the adapter shows, and which row labels are hidden.
     */
    var isFeed = false
    var mCurrentPhotoPath: String? = null
    var photoFile: File? = null
    private val REQUEST_IMAGE_CAPTURE = 101
    private val viewModel by lazy { ViewModelProvider(this)[ViewModel::class.java] }
    /**
     * Each *WithBottomSheetData list mirrors its model list as name/id pairs for
     * createBottomSheet. Both are cleared and refilled together in the observers, so a sheet never
     * shows entries from an earlier response.
     */
    val batchListWithBottomSheetData = arrayListOf<BottomSheetData>()
    val billListWithBottomSheetData = arrayListOf<BottomSheetData>()
    val batchList = arrayListOf<BatchModel>()
    val billList = arrayListOf<BillModel>()
    val productList = arrayListOf<ProductModel>()
    val REQUEST_IMAGE_CAPTURE_IMAGE = 101
    /**
     * Empty until a batch is picked. It is sent by updateProduct, getSendQuantity and the photo
     * upload.
     */
    var selectedBatchId: String = ""
    var selectedBillId: String = ""
    /**
     * The file handed to the camera app by dispatchTakePictureIntent; the camera result reads the
     * photo back from this path.
     */
    var mediaPath: File? = null
    /**
     * Death-mode counterparts of productList and its sheet entries, cleared whenever a new batch
     * is picked.
     */
    val productListOfDeath = arrayListOf<ProductModel>()
    val productListOfDeathBottomSheetData = arrayListOf<BottomSheetData>()
    /**
     * Reset to empty on every batch pick. The sendQuantity observer uses it to find which product
     * receives the returned send_quantity.
     */
    var selectedProductIdForDeath: String = ""
    /**
     * Registered at construction, because the Activity Result API requires registration before the
     * activity is started; it is launched only from dispatchTakePictureIntent.
     */
    var cameraIntent: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A null decode means the file at mediaPath holds no decodable image even though the
            // camera reported success. That case shows the same error as a cancelled capture.
            if (BitmapFactory.decodeFile(mediaPath?.absolutePath) != null) {
                // The file returned by Const.getCompressedImageFile, not the raw capture, is what
                // gets decoded and Base64-encoded for the upload.
                val resizedResult =
                    Const.getCompressedImageFile(mediaPath!!, this)
                val bitmapToSend = BitmapFactory.decodeFile(resizedResult?.absolutePath)
                val base64Image =
                    imageToBase64String(bitmapToSend!!)
                // The date is read back from the label text, which updateDateLabel wrote as
                // dd/MM/yyyy. No request is made when farmerId is missing.
                sharedPref.getPrefString("farmerId")?.let {
                    viewModel.updateProductForDeath(
                        activityUpdateFormBinding.txtDate.text.toString(),
                        it, selectedBatchId, base64Image
                    )
                }

            } else {
                showError("ફોટો પડવો જરુરી છે")
            }
        } else {
            // Nothing is uploaded after a cancelled or failed capture; the user has to tap submit
            // again, which rebuilds dataToSend and reopens the photo dialog.
            showError("ફોટો પડવો જરુરી છે")
        }
    }
    /**
     * Called once from onCreate. The batch sheet stays empty until the batchList observer has
     * stored the response.
     */
    private fun getBatchList()
    {
        sharedPref.getPrefString("farmerId")?.let {
            viewModel.getBatchData(it)
        }
    }
    /**
     * Used in feed mode when a batch is picked; the billList observer fills billList and its sheet
     * entries.
     */
    internal fun getBillList(batchId: String) {
        sharedPref.getPrefString("farmerId")?.let {
            viewModel.getBillList(it, batchId)
        }
    }

    /**
     * setUpAdapter here binds whatever productList holds at that moment, which may still be the
     * previous bill's products. The productList observer rebinds once the new data arrives.
     */
    internal fun getProductList(billId: String) {
        viewModel.getProductList(billId)
        setUpAdapter()
    }
    /**
     * Takes no batch or farmer argument; batch-specific quantities come later, per product, from
     * getSendQuantity.
     */
    internal fun getProductListForDeath() {
        viewModel.getProductListForDeath()
    }
    /**
     * Requests the quantity available for the chosen batch and death product. The sendQuantity
     * observer copies it into that product's send_qty, which caps the death quantity a row
     * accepts.
     */
    internal fun getSendQuantity()
    {
        sharedPref.getPrefString("farmerId")?.let {
            viewModel.getSendQuantity(it,selectedBatchId,selectedProductIdForDeath)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The camera app may outlive this activity; its result needs the photo file and the batch.
        savedInstanceState?.let {
            selectedBatchId = it.getString("selectedBatchId", "")
            mediaPath = it.getString("mediaPath")?.let { path -> File(path) }
        }
        enableEdgeToEdge()

        // The binding must exist before initView, manageClicks and addObserver touch its views.
        // The observers are attached before getBatchList, so its loading and result states reach
        // them.
        activityUpdateFormBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_update_form)
        // Pads the root view by the system bar insets; with enableEdgeToEdge the layout would
        // otherwise draw under those bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        initView()
        manageClicks()
        addObserver()
        getBatchList()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones the restore block in onCreate reads.
        outState.putString("selectedBatchId", selectedBatchId)
        outState.putString("mediaPath", mediaPath?.absolutePath)
    }

    /**
     * Every observer here follows the same pattern: LOADING shows the loader, ERROR hides it and
     * shows a generic message, and any other status is treated as success. The three list
     * observers use observe; the others use observeMe.
     */
    private fun addObserver() {
        viewModel.batchList.observe(this) {
            when (it.status) {
                (Resource.Status.LOADING) -> {
                    showLoader()
                }

                (Resource.Status.ERROR) -> {
                    hideLoader()
                    showError("Something went wrong")
                }

                else -> {
                    hideLoader()
                    // On success with a null payload, the previous lists stay as they were.
                    it.data?.let {
                        batchList.clear()
                        batchListWithBottomSheetData.clear()
                        batchList.addAll(it)
                        for (i in batchList) {
                            batchListWithBottomSheetData.add(
                                BottomSheetData(
                                    name = i.batch_no,
                                    id = i.id
                                )
                            )
                        }
                    }
                }
            }
        }

        viewModel.billList.observe(this) {
            when (it.status) {
                (Resource.Status.LOADING) -> {
                    showLoader()
                }

                (Resource.Status.ERROR) -> {
                    hideLoader()
                    showError("Something went wrong")
                }

                else -> {
                    hideLoader()
                    it.data?.let {
                        billList.clear()
                        billListWithBottomSheetData.clear()
                        billList.addAll(it)
                        for (i in billList) {
                            billListWithBottomSheetData.add(
                                BottomSheetData(
                                    name = i.bill_number,
                                    id = i.id
                                )
                            )
                        }
                    }
                }
            }
        }

        // Each success replaces the ProductModel objects in productList and rebuilds the recycler,
        // so quantities typed into the old rows are discarded.
        viewModel.productList.observe(this) {
            when (it.status) {
                (Resource.Status.LOADING) -> {
                    showLoader()
                }

                (Resource.Status.ERROR) -> {
                    hideLoader()
                    showError("Something went wrong")
                }

                else -> {
                    hideLoader()
                    it.data?.let {
                        productList.clear()
                        productList.addAll(it)
                        setUpAdapter()
                    }
                }
            }
        }
        // On success the confirmation text goes through showError, the same call used for errors,
        // and then the activity finishes.
        viewModel.updateProduct.observeMe(this){
            when (it.status) {
                (Resource.Status.LOADING) -> {
                    showLoader()
                }

                (Resource.Status.ERROR) -> {
                    hideLoader()
                    showError("Something went wrong")
                }

                else -> {
                    hideLoader()
                    showError("Data submitted successfully")
                    finish()
                }
            }
        }
        viewModel.productListForDeath.observeMe(this){
            when (it.status) {
                (Resource.Status.LOADING) -> {
                    showLoader()
                }

                (Resource.Status.ERROR) -> {
                    hideLoader()
                    showError("Something went wrong")
                }

                else -> {
                    hideLoader()
                    it.data?.let {
                        productListOfDeath.clear()
                        productListOfDeathBottomSheetData.clear()
                        productListOfDeath.addAll(it)
                        for (i in productListOfDeath)
                        {
                            // The entry's id is later compared with product_id in the sendQuantity
                            // observer, so the id stored here must be the product_id.
                            productListOfDeathBottomSheetData.add(BottomSheetData(i.product_name,i.product_id))
                        }

                    }
                }
            }
        }
        viewModel.sendQuantity.observeMe(this)
        {
            when (it.status) {
                (Resource.Status.LOADING) -> {
                    showLoader()
                }

                (Resource.Status.ERROR) -> {
                    hideLoader()
                    showError("Something went wrong")
                }

                else -> {
                    hideLoader()
                    // Each product whose product_id matches selectedProductIdForDeath gets the
                    // returned send_quantity. For example, a response of 25 makes that row show 25
                    // and reject more than 25. A null payload leaves send_qty unchanged, but the
                    // adapter is still rebuilt.
                    for ( i in productListOfDeath)
                    {
                        if (i.product_id.equals(selectedProductIdForDeath))
                        {
                            it.data?.let {
                                i.send_qty = it.send_quantity
                            }
                        }
                    }
                    setUpAdapter()

                }
            }
        }
    }

    /**
     * Death mode reuses the bill field as the product picker, so only its placeholder text
     * changes. The date label starts at today.
     */
    private fun initView() {
        isFeed = intent.getBooleanExtra("isFeed",false)
        if (isFeed)
        {
            activityUpdateFormBinding.txtHeader.text = getString(R.string.feed_voucher)

        }
        else{
            activityUpdateFormBinding.txtHeader.text = getString(R.string.daily_death)
        activityUpdateFormBinding.txtBillNumberPlaceholder.text = "Product"
        }
        val cal = Calendar.getInstance()
        updateDateLabel(cal)

    }

    private fun manageClicks() {
        activityUpdateFormBinding.linearDate.setOnClickListener {
            // The month value goes into Calendar.MONTH unchanged, so it must already be zero-based
            // (2 for March).
            openDatePicker(this) { view, year, month, dayOfMonth ->
                val cal = Calendar.getInstance()
                cal.set(Calendar.YEAR, year)
                cal.set(Calendar.MONTH, month)
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                updateDateLabel(cal)
            }
        }
        activityUpdateFormBinding.linearBatchNo.setOnClickListener {
            createBottomSheet(
                this,
                layoutInflater,
                batchListWithBottomSheetData,
                object : SetOnItemSelectListener {
                    // Picking a batch clears everything downstream: bills, death products, the
                    // chosen product id and the bill/product label are all reset before the new
                    // request. The emptied label then forces a new pick before submit passes
                    // validation.
                    override fun onItemClick(bottomSheetData: BottomSheetData) {
                        activityUpdateFormBinding.txtBatchNumber.text = bottomSheetData.name
                        billList.clear()
                        billListWithBottomSheetData.clear()
                        selectedBatchId = bottomSheetData.id
                        selectedProductIdForDeath = ""
                        productListOfDeath.clear()
                        productListOfDeathBottomSheetData.clear()
                        activityUpdateFormBinding.txtBillNumber.setText("")
                        if (isFeed)
                        {
                            getBillList(bottomSheetData.id)
                        } else{
                            getProductListForDeath()
                        }

                    }
                })
        }
        activityUpdateFormBinding.linearBillNumber.setOnClickListener {
            // Validation checks the batch label text, not selectedBatchId.
            if (activityUpdateFormBinding.txtBatchNumber.text.toString().trim().isEmpty()) {
                showError("Please select batch number")
                return@setOnClickListener
            }
            if (isFeed) {
                // The sheet list is also empty while its request is still pending, so tapping
                // before the response arrives shows this message too.
                if (billListWithBottomSheetData.size == 0) {
                    showError("No bills available")
                    return@setOnClickListener
                }
                createBottomSheet(
                    this,
                    layoutInflater,
                    billListWithBottomSheetData,
                    object : SetOnItemSelectListener {
                        override fun onItemClick(bottomSheetData: BottomSheetData) {
                            activityUpdateFormBinding.txtBillNumber.text = bottomSheetData.name
                            selectedBillId = bottomSheetData.id
                            getProductList(bottomSheetData.id)

                        }
                    })
            } else {
                if (productListOfDeathBottomSheetData.size == 0) {
                    showError("No Products Available")
                    return@setOnClickListener
                }
                createBottomSheet(
                    this,
                    layoutInflater,
                    productListOfDeathBottomSheetData,
                    object : SetOnItemSelectListener {
                        override fun onItemClick(bottomSheetData: BottomSheetData) {
                            activityUpdateFormBinding.txtBillNumber.text = bottomSheetData.name
                            selectedProductIdForDeath = bottomSheetData.id
                            getSendQuantity()


                        }
                    })
            }

        }
        activityUpdateFormBinding.linearSubmit.setOnClickListener {
            // Checks run in this order: date, batch, then the bill/product label. The bill message
            // also appears in death mode, because the same field holds the product there.
            if (activityUpdateFormBinding.txtDate.text.isEmpty()) {
                showError("Please select date")
                return@setOnClickListener
            }
            if (activityUpdateFormBinding.txtBatchNumber.text.toString().isEmpty()) {
                showError("Please select batch number")
                return@setOnClickListener
            }

            if (activityUpdateFormBinding.txtBillNumber.text.toString().isEmpty()) {
                showError("Please select bill number")
                return@setOnClickListener
            }
            // Cleared first so repeated taps do not stack entries. Only rows with a positive
            // usedQuantity are sent; for example, three products with 0, 4 and 0 yield one entry
            // carrying 4.
            viewModel.dataToSend.clear()
            if (isFeed)
            {
                for (i in productList)
                {
                    if (i.usedQuantity >0)
                    {
                        viewModel.dataToSend.add(ProductModelToSend(i.product_id,i.usedQuantity,i.send_qty))
                    }
                }
            } else{
                for (i in productListOfDeath)
                {
                    if (i.usedQuantity >0)
                    {
                        viewModel.dataToSend.add(ProductModelToSend(i.product_id,i.usedQuantity,i.send_qty))
                    }
                }
            }

            if (viewModel.dataToSend.size > 0)
            {
                // Death entries go out only after a photo. The path runs through the dialog, the
                // permission check, the camera, and finally cameraIntent's callback.
                if (!isFeed) {
                    cameraAskPopUp()
                }else
                {
                    sharedPref.getPrefString("farmerId")?.let {
                        viewModel.updateProduct(activityUpdateFormBinding.txtDate.text.toString(),it,selectedBatchId,selectedBillId)
                    }
                }
            }
            else{
                showError("Please update the quantity first")
            }
        }
        activityUpdateFormBinding.imgBack.setOnClickListener {
            finish()
        }
    }

    /**
     * On denial nothing happens beyond the library's denied message, and submit has to be tapped
     * again.
     */
    private fun checkPermissionForCamera() {
        TedPermission.create().setPermissionListener(object : PermissionListener {
            override fun onPermissionGranted() {
                dispatchTakePictureIntent()
            }

            override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {

            }
        }).setDeniedMessage(
            """If you reject permission,you can not use this service

Please turn on permissions at [Setting] > [Permission]"""
        ).setPermissions(android.Manifest.permission.CAMERA).check()

    }

    /**
     * A new file is created on each launch. Its FileProvider content URI, under the authority
     * packageName + ".provider", is passed as EXTRA_OUTPUT, so the camera writes the full-size
     * photo into that file instead of returning a thumbnail. Only ActivityNotFoundException is
     * caught.
     */
    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            mediaPath = createNewImageFile(this)
            val photoURI: Uri? = FileProvider.getUriForFile(
                this, packageName + ".provider", mediaPath!!
            )
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            cameraIntent.launch(takePictureIntent)
        } catch (e: ActivityNotFoundException) {
            showError("No camera app found")
        }
    }
    /**
     * The file goes in the app-specific external Pictures directory, or in the default temp
     * directory when that call returns null. createTempFile inserts a unique part before ".jpg",
     * so two calls within the same second still get distinct names.
     */
    fun createNewImageFile(context: Context): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val file = File.createTempFile(
            "JPEG_" + timeStamp + "_",
            ".jpg",
            storageDir
        )
        return file
    }
    /**
     * Returns the bitmap's pixel-data size in bytes; for example, a 100x100 ARGB_8888 bitmap gives
     * 40000.
     */
    fun sizeOf(data: Bitmap): Int {
        return data.byteCount
    }

    /**
     * Creates a fresh layout manager and adapter on each call, backed by the live productList or
     * productListOfDeath. The rows therefore edit those ProductModel objects in place, and submit
     * reads them directly.
     */
    private fun setUpAdapter() {
        activityUpdateFormBinding.recyclerUpdateForm.layoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        val productAdapter: BaseAdapter<ProductModel> = BaseAdapter(
            if (isFeed) productList else productListOfDeath,
            R.layout.layout_product_edit,
            object : GenericSimpleRecyclerBindingInterface<ProductModel> {
                @SuppressLint("SetTextI18n")
                override fun bindData(
                    item: ProductModel,
                    binding: View,
                    position: Int
                ) {
                    val txtProductNameHeader = binding.findViewById<TextView>(R.id.txt_product_name)
                    val linearProductName = binding.findViewById<LinearLayout>(R.id.linear_product_name)
                    val txtProductNameHeaderTop = binding.findViewById<TextView>(R.id.txt_product_name_header)
                    // Death rows hide the product name block, since the product is already chosen
                    // in the picker field.
                    if (!isFeed)
                    {
                        linearProductName.visibility = View.GONE
                        txtProductNameHeaderTop.visibility = View.GONE
                    }
                    val txtPreviousQuantity = binding.findViewById<TextView>(R.id.txt_send_quantity)
                    val txtEdtUsedQuantity = binding.findViewById<EditText>(R.id.edt_used_quantity)
                    val txtQuantityHeaderUsed = binding.findViewById<TextView>(R.id.txt_quantity_header_used)
                    if (!isFeed)
                    {
                        txtQuantityHeaderUsed.setText("Death Quantity")
                    }
                    // Input above send_qty is replaced by send_qty. That setText fires this
                    // watcher again with an equal value, which is then stored. For example, with
                    // send_qty 10, typing 12 shows the error, the field becomes "10" and
                    // usedQuantity becomes 10. Clearing the field sets usedQuantity to 0. A recycled
                    // row drops the watcher of the item it showed before and shows this item's value.
                    (txtEdtUsedQuantity.tag as? TextWatcher)?.let { txtEdtUsedQuantity.removeTextChangedListener(it) }
                    // The text is set before the new watcher is attached, so this bind does not
                    // write back into the item; a quantity of 0 is shown as an empty field.
                    txtEdtUsedQuantity.setText(if (item.usedQuantity > 0) item.usedQuantity.toString() else "")
                    txtEdtUsedQuantity.addTextChangedListener(object :TextWatcher{
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            if (s.toString().isNotEmpty())
                            {
                                if (s.toString().toInt() > item.send_qty)
                                {
                                    showError("Quantity should not be more than available quantity")
                                    txtEdtUsedQuantity.setText(item.send_qty.toString())
                                }
                                else{
                                    item.usedQuantity = s.toString().toInt()
                                }
                            }
                            else{
                                item.usedQuantity = 0
                            }
                        }

                        override fun afterTextChanged(s: Editable?) {
                        }
                    }.also { txtEdtUsedQuantity.tag = it })

                        // send_qty is shown as the available quantity that the watcher uses as its
                        // upper limit.
                        txtProductNameHeader.text = item.product_name
                        txtPreviousQuantity.text = "${item.send_qty}"

                }
            })
        activityUpdateFormBinding.recyclerUpdateForm.adapter = productAdapter

    }
    /**
     * A fixed US locale keeps the label, which is also sent as the date, in dd/MM/yyyy with
     * Western digits whatever the device locale is.
     */
    private fun updateDateLabel(myCalendar: Calendar) {
        val myFormat = "dd/MM/yyyy"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        activityUpdateFormBinding.txtDate.text = sdf.format(myCalendar.time)
    }

    /**
     * Yes leads to checkPermissionForCamera. No only closes the dialog, leaving dataToSend filled
     * but unsent until the next submit clears and rebuilds it.
     */
    private fun cameraAskPopUp() {
        // Initialize a new instance of AlertDialog.Builder
        val builder = AlertDialog.Builder(this)

        // Set the alert dialog title
        builder.setTitle("ફોટો પાડો")

        // Display a message on alert dialog
        builder.setMessage("આગળ વધવા માટે તમારે ફોટો સબમિટ કરવાની જરૂર છે")

        // Set a positive button and its click listener on alert dialog
        builder.setPositiveButton(android.R.string.yes) { dialog, which ->
            checkPermissionForCamera()
        }

        // Display a negative button on alert dialog
        builder.setNegativeButton(android.R.string.no) { dialog, which ->

        }
        val dialog: AlertDialog = builder.create()

        // Display the alert dialog on app interface
        dialog.show()

    }



}
