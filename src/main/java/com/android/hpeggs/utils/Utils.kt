/*
 * Collects UI helpers the screens share: turning an image into Base64 text, a bottom-sheet picker
 * built on BaseAdapter, a date picker, and simple alert and full-screen image dialogs. Each helper
 * builds its dialog and shows it at once. Choices come back only through the listener that was
 * passed in.
 */
package com.android.hpeggs.utils

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.hpeggs.R
import com.android.hpeggs.models.BottomSheetData
import com.android.hpeggs.models.SetOnItemSelectListener
import com.bumptech.glide.Glide
import com.databridge.mybridge.common.BaseAdapter
import com.databridge.mybridge.common.GenericSimpleRecyclerBindingInterface
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.ByteArrayOutputStream
import java.util.Calendar

fun imageToBase64String(bitmap: Bitmap): String {
    val stream = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
    // NO_WRAP keeps the Base64 text on a single line, with no line breaks inserted every 76
    // characters. Quality 100 makes the JPEG as faithful as the format allows.
    return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
}

/**
 * Lists the names in a bottom sheet; a tap hands that entry to the listener and closes the sheet.
 */
fun createBottomSheet(
    context: Context,
    layoutInflater: LayoutInflater,
    list: ArrayList<BottomSheetData>,
    listener: SetOnItemSelectListener
) {
    val dialog = BottomSheetDialog(context)
    // The layout's root must be a RecyclerView, or this cast throws ClassCastException.
    val recycler = layoutInflater.inflate(R.layout.layout_bottom_sheet, null) as RecyclerView
    recycler.layoutManager = LinearLayoutManager(context)
    // Rows use the platform's layout holding a single TextView, which is why bindData can cast the
    // row view straight to TextView.
    recycler.adapter = BaseAdapter(list, android.R.layout.simple_list_item_1,
        object : GenericSimpleRecyclerBindingInterface<BottomSheetData> {
            override fun bindData(item: BottomSheetData, view: View, position: Int) {
                (view as TextView).text = item.name
                view.setOnClickListener {
                    // The click captures this dialog, so a tap closes this very sheet before the
                    // chosen entry is handed on.
                    dialog.dismiss()
                    listener.onItemClick(item)
                }
            }
        })
    dialog.setContentView(recycler)
    dialog.show()
}

/**
 * Opens on today's date.
 */
fun openDatePicker(context: Context, listener: DatePickerDialog.OnDateSetListener) {
    val cal = Calendar.getInstance()
    // Calendar.MONTH is zero-based, as DatePickerDialog expects, so January is passed as 0.
    DatePickerDialog(context, listener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show()
}

fun showUserDialog(context: Context, name: String) {
    AlertDialog.Builder(context)
        .setTitle("User details")
        .setMessage(name)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

fun showFullScreenImageDialog(context: Context, url: String) {
    val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    val imageView = ImageView(context)
    dialog.setContentView(imageView)
    Glide.with(context).load(url).into(imageView)
    dialog.show()
}
