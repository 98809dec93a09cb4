/*
 * Shows a horizontal list of color filters previewed on a bitmap that arrives over EventBus, and
 * posts the chosen filter back over EventBus. onFirstShow builds the adapter before registering,
 * so the sticky bitmap, delivered on the main thread, lands in an initialized adapter. Clicks post
 * a FilterEvent only when selectPosition returns true.
 */
package com.white.border.photo.filter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.white.border.photo.R
import com.white.border.photo.adapter.FilterAdapter
import com.white.border.photo.base.BaseFragment
import com.white.border.photo.entity.FilterBitmapEvent
import com.white.border.photo.entity.FilterEvent
import lib.image.filter.data.ColorFilter
import kotlinx.android.synthetic.main.fragment_filter.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FilterFragment : BaseFragment() {

    private lateinit var filterAdapter: FilterAdapter

    // EventBus 接收传递过来的图像
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun doFilterBitmapEvent(event: FilterBitmapEvent) {
        filterAdapter.setSourceBitmap(event.bitmap)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_filter
    }

    override fun onFirstShow() {
        filterAdapter = FilterAdapter()
        // Registered once the adapter exists: a sticky bitmap is delivered during registration.
        registerEventBus()
        filterAdapter.setOnItemClickListener { _, _, position ->
            if (filterAdapter.selectPosition(position)) {
                EventBus.getDefault().post(FilterEvent(filterAdapter.getItem(position) as ColorFilter))
            }
        }
        recycler_filter.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recycler_filter.adapter = filterAdapter
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
