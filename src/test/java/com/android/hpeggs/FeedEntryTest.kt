/*
 * Covers the feed-voucher form: a full submission that changes the list's total, the date picker,
 * the checks on batch, bill and quantity, and row recycling in the product list. Each test signs
 * in as farmer 1 and relies on the server's data. In that data batch B-101 has BILL-5001 with
 * Starter Feed, and batch B-102 has no bills.
 */
package com.android.hpeggs

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.hpeggs.views.SubListActivity
import com.android.hpeggs.views.UpdateFormActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FeedEntryTest : AppTest() {
    private fun form(): UpdateFormActivity {
        signIn("1", "Ramesh Patel")
        // Opens the form directly, without the list, and isFeed true selects the feed form where
        // the death test passes false.
        val form = start(Intent(app, UpdateFormActivity::class.java).putExtra("isFeed", true)).get() as UpdateFormActivity
        settle(form)
        return form
    }

    private fun product(form: UpdateFormActivity, index: Int) =
        form.findViewById<RecyclerView>(R.id.recycler_update_form).getChildAt(index)

    @Test
    fun newVoucherIsSentAndTheListReloads() {
        signIn("1", "Ramesh Patel")
        val listController = start(Intent(app, SubListActivity::class.java).putExtra("isFeed", true))
        val list = listController.get()
        list.findViewById<View>(R.id.floating_add_record_button).performClick()
        val form = next(list) as UpdateFormActivity
        settle(form)

        click(form, R.id.linear_batch_no, "B-101")
        click(form, R.id.linear_bill_number, "BILL-5001")
        waitFor { form.findViewById<RecyclerView>(R.id.recycler_update_form).childCount > 0 }
        assertEquals("Starter Feed", product(form, 0).findViewById<TextView>(R.id.txt_product_name).text.toString())
        // 40 is the available quantity shown for Starter Feed on this bill, and 15 of it is
        // entered as used.
        assertEquals("40", product(form, 0).findViewById<TextView>(R.id.txt_send_quantity).text.toString())
        product(form, 0).findViewById<EditText>(R.id.edt_used_quantity).setText("15")
        form.findViewById<View>(R.id.linear_submit).performClick()
        waitFor { form.isFinishing }
        assertEquals("Data submitted successfully", message(form))

        listController.pause().stop().restart().start().resume()
        waitFor { list.findViewById<RecyclerView>(R.id.recycler_items).childCount == 2 }
        // The total reads 25 once the new row of 15 joins the entry that was already there.
        assertEquals("25", list.findViewById<TextView>(R.id.txt_total_quantity).text.toString())
    }

    @Test
    fun datePickerSetsTheVoucherDate() {
        val form = form()
        val date = form.findViewById<TextView>(R.id.txt_date)
        // The field starts on today's date in dd/MM/yyyy, and Locale.US keeps the digits Western
        // whatever the device's default locale.
        assertEquals(SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Date()), date.text.toString())

        form.findViewById<View>(R.id.linear_date).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Months are zero-based, so month 0 appears as 01 in the text.
        picker.updateDate(2026, 0, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("05/01/2026", date.text.toString())
    }

    @Test
    fun theFormChecksBatchBillAndQuantity() {
        val form = form()
        form.findViewById<View>(R.id.linear_bill_number).performClick()
        // Both the bill row and submitting need a batch first, and both give the same message.
        assertEquals("Please select batch number", message(form))
        form.findViewById<View>(R.id.linear_submit).performClick()
        assertEquals("Please select batch number", message(form))

        click(form, R.id.linear_batch_no, "B-102")
        form.findViewById<View>(R.id.linear_bill_number).performClick()
        // B-102 has no bills, so tapping the bill row shows an error instead of a sheet.
        assertEquals("No bills available", message(form))

        click(form, R.id.linear_batch_no, "B-101")
        click(form, R.id.linear_bill_number, "BILL-5001")
        waitFor { form.findViewById<RecyclerView>(R.id.recycler_update_form).childCount > 0 }
        form.findViewById<View>(R.id.linear_submit).performClick()
        // With products loaded but no quantity entered, submission is refused.
        assertEquals("Please update the quantity first", message(form))

        val available = product(form, 0).findViewById<TextView>(R.id.txt_send_quantity).text.toString()
        val quantity = product(form, 0).findViewById<EditText>(R.id.edt_used_quantity)
        quantity.setText("60")
        // 60 is more than the 40 available, so the form warns and puts the available figure back
        // into the field.
        assertEquals("Quantity should not be more than available quantity", message(form))
        assertEquals(available, quantity.text.toString())
        // Clearing the field counts as no quantity again.
        quantity.setText("")
        form.findViewById<View>(R.id.linear_submit).performClick()
        assertEquals("Please update the quantity first", message(form))
    }

    @Test
    fun aRecycledRowShowsAndSetsOnlyItsOwnProduct() {
        val form = form()
        click(form, R.id.linear_batch_no, "B-101")
        click(form, R.id.linear_bill_number, "BILL-5001")
        val recycler = form.findViewById<RecyclerView>(R.id.recycler_update_form)
        waitFor { recycler.childCount > 0 }
        // As RecyclerView does on scrolling: one row bound to the first product, then to the second.
        val adapter = recycler.adapter!!
        // Drives the adapter directly, so the same holder serves positions 0 and 1 in turn.
        val row = adapter.createViewHolder(recycler, 0)
        val quantity = row.itemView.findViewById<EditText>(R.id.edt_used_quantity)
        adapter.bindViewHolder(row, 0)
        quantity.setText("5")
        adapter.bindViewHolder(row, 1)
        // Binding the second product clears the 5 that the first product left in the field.
        assertEquals("", quantity.text.toString())
        quantity.setText("3")
        adapter.bindViewHolder(row, 0)
        assertEquals("5", quantity.text.toString())
        // Each edit landed on the product bound at that moment: 5 on the first and 3 on the
        // second.
        assertEquals(listOf(5, 3), form.productList.map { it.usedQuantity })
    }
}
