/*
 * Maps each data-bound layout id to the binding class that wraps its inflated root, so that
 * DataBindingUtil can hand back a typed binding for the four activity layouts. Only the
 * single-root lookup by layout id yields a binding; the other lookups always answer null or 0.
 */
package androidx.databinding

import android.view.View
import com.android.hpeggs.R
import com.android.hpeggs.databinding.ActivityHomeBinding
import com.android.hpeggs.databinding.ActivityLoginBinding
import com.android.hpeggs.databinding.ActivitySubListBinding
import com.android.hpeggs.databinding.ActivityUpdateFormBinding

/**
 * Written by hand in place of the class the data binding compiler would generate; DataBindingUtil
 * loads it by this name and asks it for the binding of each data-bound layout.
 */
class DataBinderMapperImpl : DataBinderMapper() {
    /**
     * Builds the binding over the already inflated view, and any layout id not listed here gets
     * null.
     */
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        when (layoutId) {
            R.layout.activity_home -> ActivityHomeBinding(view)
            R.layout.activity_login -> ActivityLoginBinding(view)
            R.layout.activity_sub_list -> ActivitySubListBinding(view)
            R.layout.activity_update_form -> ActivityUpdateFormBinding(view)
            else -> null
        }

    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int = 0

    override fun convertBrIdToString(id: Int): String? = null
}
