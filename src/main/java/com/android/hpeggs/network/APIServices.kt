/*
 * Declares each server call as a suspending Retrofit method. The arguments become form fields of a
 * POST, and Gson maps the JSON reply onto the declared model. All calls share one path, so the
 * server tells them apart by the action value, which the caller passes as plain text. The
 * companion builds a single client on first use.
 */
package com.android.hpeggs.network

import com.android.hpeggs.models.BatchModel
import com.android.hpeggs.models.BillModel
import com.android.hpeggs.models.Count
import com.android.hpeggs.models.FeedListModel
import com.android.hpeggs.models.ProductModel
import com.android.hpeggs.models.SendQuantityModel
import com.android.hpeggs.models.UpdateProductModel
import com.android.hpeggs.models.UserModel
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The farm server's API: every call posts a form to one endpoint, the action naming what it asks.
 */
interface APIServices {
    /**
     * Suspending calls must run inside a coroutine, and a failed request or a non-2xx reply throws
     * instead of returning.
     */
    @FormUrlEncoded
    @POST("api")
    suspend fun login(
        @Field("action") action: String,
        @Field("user_name") userName: String,
        @Field("password") password: String
    ): UserModel

    @FormUrlEncoded
    @POST("api")
    suspend fun dashboardCount(@Field("action") action: String, @Field("farmer_id") farmerId: String): Count

    @FormUrlEncoded
    @POST("api")
    suspend fun getFeedList(
        @Field("action") action: String,
        @Field("farmer_id") farmerId: String
    ): ArrayList<FeedListModel>?

    @FormUrlEncoded
    @POST("api")
    suspend fun getBatch(@Field("action") action: String, @Field("farmer_id") farmerId: String): ArrayList<BatchModel>?

    @FormUrlEncoded
    @POST("api")
    suspend fun getBills(
        @Field("action") action: String,
        @Field("farmer_id") farmerId: String,
        @Field("batch_id") batchId: String
    ): ArrayList<BillModel>?

    @FormUrlEncoded
    @POST("api")
    suspend fun getProducts(@Field("action") action: String, @Field("bill_id") billId: String): ArrayList<ProductModel>?

    @FormUrlEncoded
    @POST("api")
    suspend fun getSendQuantity(
        @Field("action") action: String,
        @Field("farmer_id") farmerId: String,
        @Field("batch_id") batchId: String,
        @Field("product_id") productId: String
    ): SendQuantityModel?

    @FormUrlEncoded
    @POST("api")
    suspend fun getProductsForDeath(@Field("action") action: String): ArrayList<ProductModel>?

    @FormUrlEncoded
    @POST("api?action=feed_update")
    suspend fun updateInfo(
        @Field("voucher_date") voucherDate: String,
        @Field("farmer_id") farmerId: String,
        @Field("batch_id") batchId: String,
        @Field("bill_id") billId: String,
        @Field("prd_data") productData: String
    ): UpdateProductModel

    /**
     * As with the feed update, the action travels in the query string while the fields go in the
     * form body. Image is a text field, so the photo must be sent encoded as text.
     */
    @FormUrlEncoded
    @POST("api?action=death_update")
    suspend fun updateInfoOfDeath(
        @Field("voucher_date") voucherDate: String,
        @Field("farmer_id") farmerId: String,
        @Field("batch_id") batchId: String,
        @Field("prd_data") productData: String,
        @Field("image") image: String
    ): UpdateProductModel

    /**
     * Retrofit requires a base URL that ends in a slash, and the relative path api resolves
     * beneath it.
     */
    companion object {
        /** The farm server; on this machine, the stand-in in stubs/. */
        const val BASE_URL = "http://127.0.0.1:8089/"

        /**
         * The cached client, null until the first getInstance call.
         */
        private var instance: APIServices? = null

        /**
         * Built on the first call, after which the same instance is always returned. The Gson
         * converter lets each method return its model straight from the JSON body.
         */
        fun getInstance(): APIServices = instance ?: Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(APIServices::class.java)
            .also { instance = it }
    }
}
