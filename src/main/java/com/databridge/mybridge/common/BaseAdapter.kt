/*
 * Keeps a reference to the caller's list rather than a copy, so a change to that list shows only
 * after the adapter is notified.
 */
package com.databridge.mybridge.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter that inflates layoutId for every row and lets binder fill it.
 */
class BaseAdapter<T>(
    private val list: ArrayList<T>,
    private val layoutId: Int,
    private val binder: GenericSimpleRecyclerBindingInterface<T>
) : RecyclerView.Adapter<BaseAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        binder.bindData(list[position], holder.itemView, position)

    override fun getItemCount() = list.size
}
