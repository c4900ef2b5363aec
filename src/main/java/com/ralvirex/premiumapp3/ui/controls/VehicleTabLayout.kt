/*
 * Extends SmartTabLayout so that dragging across the tabs scrolls the attached ViewPager, and so
 * that tab titles can be swapped for skeleton placeholders while loading. setViewPager stores the
 * pager that both the touch listener and updateTabTitles read. Before that call, touches are not
 * handled here and titles come out empty. updateTabTitles takes each tab's title from the pager
 * adapter by tab index and dims every tab except the current page.
 */
package com.ralvirex.premiumapp3.ui.controls

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import com.ralvirex.premiumapp3.R
import com.ogaclejapan.smarttablayout.SmartTabLayout

class VehicleTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : SmartTabLayout(context, attrs, defStyle) {

    /**
     * The strip is cast once at construction and holds one child view per tab.
     */
    private val vehicleTabStrip: LinearLayout = tabStrip as LinearLayout
    private var vehicleViewPager: ViewPager? = null

    init {
        setOnTouchListener(object : OnTouchListener{

            // Holds the last x position seen, so each move event drags only by the distance since
            // the previous event.
            var startPos: Float = 0F
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                try {


                    // The first move event starts a fake drag and only records x. Later moves drag
                    // by the difference: with startPos at 100 and an event at 130, the pager drags
                    // by 30 and startPos becomes 130.
                    if (event.action == MotionEvent.ACTION_MOVE) {
                        if (!vehicleViewPager!!.isFakeDragging) {
                            vehicleViewPager!!.beginFakeDrag()
                            startPos = event.x
                        } else {
                            vehicleViewPager!!.fakeDragBy(event.x - startPos)
                            startPos = startPos + (event.x - startPos)
                        }
                        return true
                    }

                    // Any event other than a move, such as up or cancel, ends a drag that is in
                    // progress.
                    if (vehicleViewPager!!.isFakeDragging) {
                        vehicleViewPager!!.endFakeDrag()
                        return true
                    }
                } catch (exception: Exception) {/* Prevent Null pointer */
                }
                // Returning false lets the event go on to normal handling when no drag was
                // involved.
                return false
            }

        } )
    }

    /**
     * While loading, each title is INVISIBLE rather than GONE, so it keeps its space under the
     * skeleton view.
     */
    fun setLoading(isLoading: Boolean) {
        for (tabView in vehicleTabStrip.children) {
            val vehicleTabTitle = tabView.findViewById<TextView>(R.id.vehicleTabTitle)
            vehicleTabTitle?.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
            tabView.findViewById<SkeletonLoadingView>(R.id.vehicleTabLoading)?.visibility =
                if (isLoading) View.VISIBLE else View.GONE

        }
    }

    override fun setViewPager(viewPager: ViewPager?) {
        super.setViewPager(viewPager)
        vehicleViewPager = viewPager
    }

    fun updateTabTitles() {
        vehicleTabStrip.children.forEachIndexed { index, component ->
            val textView = component.findViewById<TextView>(R.id.vehicleTabTitle)
            textView?.let {
                // Without a pager or adapter the title is null, which clears the text.
                val title =
                    if (vehicleViewPager != null && vehicleViewPager?.adapter != null) vehicleViewPager?.adapter?.getPageTitle(
                        index
                    ) else null
                it.text = title
                // The alpha is set in a posted runnable, so it is applied after the current pass.
                // The current page's tab gets 1 and every other tab gets 0.3.
                it.post {
                    it.alpha =
                        if (vehicleViewPager != null && index == vehicleViewPager!!.currentItem) 1F else 0.3F
                }
            }
        }
    }

}
