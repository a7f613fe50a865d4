/*
 * How BaseAdapter hands a row's item, view and position for filling.
 */
package com.databridge.mybridge.common

import android.view.View

interface GenericSimpleRecyclerBindingInterface<T> {
    fun bindData(item: T, view: View, position: Int)
}
