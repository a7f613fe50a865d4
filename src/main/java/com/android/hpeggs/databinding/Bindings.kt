/*
 * Provides typed view holders for the four activity layouts and for the list header included in
 * one of them. Each binding looks up its views by id once, when it is built from the inflated
 * root, and exposes them as read-only properties. PlainBinding passes the base class a null
 * component, cast to Any? so that it matches the constructor taking Any?, and 0 local fields, so
 * the base class tracks no observables. It also answers every data-binding callback with no work.
 */
package com.android.hpeggs.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.android.hpeggs.R
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * Written by hand in place of the classes the data binding compiler would generate: the layouts
 * bind no variables, so each binding only holds the views that its activity uses.
 */
abstract class PlainBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    /**
     * False, since no observed field exists that could change and call for a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    /**
     * False reports that no variable id is known, so every attempt to set one is refused.
     */
    override fun setVariable(variableId: Int, value: Any?) = false
    /**
     * There is nothing to write into the views, so a rebind leaves them exactly as the activity
     * set them.
     */
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false
}

class ActivityLoginBinding(root: View) : PlainBinding(root) {
    val linearLoginView: LinearLayout = root.findViewById(R.id.linear_login_view)
    val edtUserName: EditText = root.findViewById(R.id.edt_user_name)
    val edtPassword: EditText = root.findViewById(R.id.edt_password)
    val btSignIn: Button = root.findViewById(R.id.bt_sign_in)
}

class ActivityHomeBinding(root: View) : PlainBinding(root) {
    val imgLogout: ImageView = root.findViewById(R.id.img_logout)
    val imgUserDetail: ImageView = root.findViewById(R.id.img_user_detail)
    val cardFeedVoucher: CardView = root.findViewById(R.id.card_feed_voucher)
    val cardDeathVoucher: CardView = root.findViewById(R.id.card_death_voucher)
    val txtFeedVoucher: TextView = root.findViewById(R.id.txt_feed_voucher)
    val txtDeathVoucher: TextView = root.findViewById(R.id.txt_death_voucher)
    val linearVoucherCountView: LinearLayout = root.findViewById(R.id.linear_voucher_count_view)
}

/**
 * These ids are searched only inside the included header view, so they cannot match views
 * elsewhere in the activity.
 */
class LayoutListHeaderBinding(root: View) : PlainBinding(root) {
    val txtBillNumberHeader: TextView = root.findViewById(R.id.txt_bill_number_header)
    val txtQuantityHeader: TextView = root.findViewById(R.id.txt_quantity_header)
    val imgDividerView: ImageView = root.findViewById(R.id.img_divider_view)
    val txtImage: TextView = root.findViewById(R.id.txt_image)
}

class ActivitySubListBinding(root: View) : PlainBinding(root) {
    val imgBack: ImageView = root.findViewById(R.id.img_back)
    val txtHeader: TextView = root.findViewById(R.id.txt_header)
    /**
     * The included header gets its own binding, built from the view that carries the include's id.
     */
    val layoutHeaderView = LayoutListHeaderBinding(root.findViewById(R.id.layout_header_view))
    val recyclerItems: RecyclerView = root.findViewById(R.id.recycler_items)
    val linearTotalQuantity: LinearLayout = root.findViewById(R.id.linear_total_quantity)
    val txtTotalQuantity: TextView = root.findViewById(R.id.txt_total_quantity)
    val txtNoRecordsAvailable: TextView = root.findViewById(R.id.txt_no_records_available)
    val floatingAddRecordButton: ExtendedFloatingActionButton = root.findViewById(R.id.floating_add_record_button)
}

class ActivityUpdateFormBinding(root: View) : PlainBinding(root) {
    /**
     * img_back and txt_header use the same ids as the sub-list layout, and each binding finds them
     * inside its own root.
     */
    val imgBack: ImageView = root.findViewById(R.id.img_back)
    val txtHeader: TextView = root.findViewById(R.id.txt_header)
    val linearDate: LinearLayout = root.findViewById(R.id.linear_date)
    val txtDate: TextView = root.findViewById(R.id.txt_date)
    val linearBatchNo: LinearLayout = root.findViewById(R.id.linear_batch_no)
    val txtBatchNumber: TextView = root.findViewById(R.id.txt_batch_number)
    val linearBillNumber: LinearLayout = root.findViewById(R.id.linear_bill_number)
    val txtBillNumberPlaceholder: TextView = root.findViewById(R.id.txt_bill_number_placeholder)
    val txtBillNumber: TextView = root.findViewById(R.id.txt_bill_number)
    val recyclerUpdateForm: RecyclerView = root.findViewById(R.id.recycler_update_form)
    val linearSubmit: LinearLayout = root.findViewById(R.id.linear_submit)
}
