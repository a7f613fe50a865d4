/*
 * Holds the state behind the login, dashboard, feed and death lists, batches, bills, products and
 * quantity updates, each published as a Resource through a private mutable holder and a public
 * read-only view. Each request that passes its checks first publishes loading. It then starts a
 * coroutine in viewModelScope that calls the shared apiService with an action name and publishes
 * success or, in most methods, an error. Callers must set email and password before doLogin, and
 * fill dataToSend before either update method.
 */
package com.android.hpeggs.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.hpeggs.models.BatchModel
import com.android.hpeggs.models.BillModel
import com.android.hpeggs.models.Count
import com.android.hpeggs.models.FeedListModel
import com.android.hpeggs.models.ProductModel
import com.android.hpeggs.models.SendQuantityModel
import com.android.hpeggs.models.UpdateProductModel
import com.android.hpeggs.models.UserModel
import com.android.hpeggs.network.APIServices
import com.android.hpeggs.utils.Resource
import com.android.hpeggs.views.ProductModelToSend
import com.databridge.mybridge.common.SingleLiveEvent
import com.google.gson.GsonBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ViewModel : androidx.lifecycle.ViewModel() {
    private val _login = MutableLiveData<Resource<UserModel>>()

    val login: LiveData<Resource<UserModel>> = _login

    /**
     * Obtained once per ViewModel and used by every request below.
     */
    val apiService = APIServices.getInstance()

    private val _feedVoucher = MutableLiveData<Resource<ArrayList<FeedListModel>>>()

    val feedVoucher: LiveData<Resource<ArrayList<FeedListModel>>> = _feedVoucher


    private val _batchList = MutableLiveData<Resource<ArrayList<BatchModel>>>()

    val batchList: LiveData<Resource<ArrayList<BatchModel>>> = _batchList


    private val _billList = MutableLiveData<Resource<ArrayList<BillModel>>>()

    val billList: LiveData<Resource<ArrayList<BillModel>>> = _billList


    private val _productList = MutableLiveData<Resource<ArrayList<ProductModel>>>()

    val productList: LiveData<Resource<ArrayList<ProductModel>>> = _productList


    /**
     * The send-quantity, death-product and update streams use SingleLiveEvent, while the other
     * streams use MutableLiveData.
     */
    private val _sendQuantity = SingleLiveEvent<Resource<SendQuantityModel>>()

    val sendQuantity: SingleLiveEvent<Resource<SendQuantityModel>> = _sendQuantity


    private val _productListForDeath = SingleLiveEvent<Resource<ArrayList<ProductModel>>>()

    val productListForDeath: SingleLiveEvent<Resource<ArrayList<ProductModel>>> = _productListForDeath

    private val _updateProduct = SingleLiveEvent<Resource<UpdateProductModel>>()

    val updateProduct: SingleLiveEvent<Resource<UpdateProductModel>> = _updateProduct


    private val _dashboardCount = MutableLiveData<Resource<Count>>()

    val dashboardCount: LiveData<Resource<Count>> = _dashboardCount


    /**
     * Read only by doLogin, so callers must assign both before calling it.
     */
    var email: String = ""
    var password: String = ""

    /**
     * Both update methods serialize this list, but nothing here clears it, so its entries carry
     * over to the next update call.
     */
    val dataToSend = ArrayList<ProductModelToSend>()

    fun doLogin() {
        // Because of the trim, a value of only spaces counts as empty. The username is checked
        // first, so at most one error is shown, and no loading state is published when a check
        // fails.
        if (email.trim().isEmpty()) {
            _login.value = Resource.error("Please enter username", "Please enter username")
            return
        }

        if (password.trim().isEmpty()) {
            _login.value = Resource.error("Please enter password", "Please enter password")
            return
        }

        _login.value = Resource.loading()

        viewModelScope.launch {
            val result = apiService.login("login", email, password)
            // A status of 0 is treated as failure, and the server message fills both error
            // arguments. Any other status publishes the whole UserModel as success.
            if (result.status == 0) {
                _login.value = Resource.error(result.message, result.message, null)
            } else {
                _login.value = Resource.success(result)
            }
        }
    }

    fun getDashboardCount(farmerID: String) {
        _dashboardCount.value = Resource.loading()

        viewModelScope.launch {
            val result = apiService.dashboardCount("dashboard_count", farmerID)
            // No null or status check here, so this stream only ever receives loading or success.
            _dashboardCount.value = Resource.success(result)

        }
    }

    fun getFeedVoucher(farmerID: String, isFeed: Boolean) {
        _feedVoucher.value = Resource.loading()
        viewModelScope.launch {

            // When isFeed is false the action is "death_list", and when it is true the action is
            // "feed_list". Both results land in feedVoucher, so a later call replaces the earlier
            // list.
            val result =
                if (!isFeed) apiService.getFeedList("death_list", farmerID) else apiService.getFeedList(
                    "feed_list",
                    farmerID
                )

            // A null result becomes the generic error, and this check is repeated in each list
            // request below.
            if (result != null) {
                _feedVoucher.value = Resource.success(result)

            } else {
                _feedVoucher.value = Resource.error("Something went wrong", "Something went wrong")
            }
        }
    }


    fun getBatchData(farmerID: String) {
        _batchList.value = Resource.loading()

        viewModelScope.launch {
            val result = apiService.getBatch("batch_list", farmerID)
            if (result != null) {
                _batchList.value = Resource.success(result)
            } else {
                _batchList.value = Resource.error("Something went wrong", "Something went wrong")
            }
        }
    }


    fun getBillList(farmerID: String, billId: String) {
        _billList.value = Resource.loading()
        viewModelScope.launch {

            // The bill id is sent together with the farmer id, so the list depends on both.
            val result = apiService.getBills("bill_no_list", farmerID, billId)
            if (result != null) {
                _billList.value = Resource.success(result)
            } else {
                _billList.value = Resource.error("Something went wrong", "Something went wrong")
            }
        }
    }


    fun getProductList(billId: String) {
        _productList.value = Resource.loading()
        viewModelScope.launch {

            val result = apiService.getProducts("product_list", billId)
            if (result != null) {
                _productList.value = Resource.success(result)
            } else {
                _productList.value = Resource.error("Something went wrong", "Something went wrong")
            }
        }
    }


    fun getSendQuantity(farmerID: String, batchId: String, productId: String) {
        _sendQuantity.value = Resource.loading()
        viewModelScope.launch {
            // The quantity is looked up per farmer, batch and product combination.
            val result =
                apiService.getSendQuantity("get_send_chicks_qty", farmerID, batchId, productId)
            if (result != null) {
                _sendQuantity.value = Resource.success(result)
            } else {
                _sendQuantity.value = Resource.error("Something went wrong", "Something went wrong")
            }
        }
    }


    fun getProductListForDeath() {
        _productListForDeath.value = Resource.loading()
        viewModelScope.launch {

            // Takes no farmer or bill id, only the action name.
            val result = apiService.getProductsForDeath("chicks_prd_list")
            if (result != null) {
                _productListForDeath.value = Resource.success(result)
            } else {
                _productListForDeath.value = Resource.error("Something went wrong", "Something went wrong")
            }
        }
    }


    fun updateProduct(
        voucherDate: String,
        farmerID: String,
        batchId: String,
        billId: String
    ) {
        val gson = GsonBuilder().create()
        // The list is serialized here, before the coroutine starts, so changes to dataToSend
        // during the delay below do not reach this request.
        val payLoad = gson.toJsonTree(dataToSend).asJsonArray

        _updateProduct.value = Resource.loading()

        viewModelScope.launch {

            // Waits 3000 ms after loading is published, so loading lasts at least three seconds
            // plus the request time. If viewModelScope is cancelled in that time, nothing is sent.
            delay(3000)

            val result = apiService.updateInfo(
                voucherDate,
                farmerID,
                batchId,
                billId,
                payLoad.toString()
            )
            // The result is published as success without any status or null check.
            _updateProduct.value = Resource.success(result)

        }
    }


    fun updateProductForDeath(
        voucherDate: String,
        farmerID: String,
        batchId: String,
        image: String
    ) {
        val gson = GsonBuilder().create()
        // Taken as the same up-front snapshot as in updateProduct. Here the image replaces billId
        // and is passed after the payload.
        val payLoad = gson.toJsonTree(dataToSend).asJsonArray

        _updateProduct.value = Resource.loading()

        viewModelScope.launch {

            delay(3000)

            val result = apiService.updateInfoOfDeath(
                voucherDate,
                farmerID,
                batchId,
                payLoad.toString(),
                image
            )
            // This shares _updateProduct with updateProduct, so observers cannot tell which of the
            // two calls produced a result.
            _updateProduct.value = Resource.success(result)

        }
    }


}
