package com.ralvirex.premiumapp3.ui.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.CarTypePageBinding
import com.ralvirex.premiumapp3.feeddata.DisplayPrice
import com.ralvirex.premiumapp3.services.ImageController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.services.data.VehicleSpecification
import kotlin.math.abs

/**
 * The booking screen's vehicle pages: the vehicle's picture and name, the arrival time and the quote
 * of each, loading until the booking screen hands them in.
 */
class CarTypePageAdapter(
    private val vehicles: List<VehicleSpecification>,
    private val onClick: (View) -> Unit
) : PagerAdapter() {

    private val pages = HashMap<Int, CarTypePageBinding>()

    override fun getCount() = vehicles.size

    override fun getPageTitle(position: Int): CharSequence? = vehicles[position].name

    override fun isViewFromObject(view: View, item: Any) = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = CarTypePageBinding.inflate(LayoutInflater.from(container.context), container, false)
        val vehicle = vehicles[position]
        page.carTypeText.text = vehicle.name
        page.root.setOnClickListener { onClick(it) }
        pages[position] = page
        showBitmap(position)
        setDestinationLoading(position)
        setQuoteLoading(position, false)
        container.addView(page.root)
        return page.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
        pages.remove(position)
    }

    fun getPageView(position: Int): View? = pages[position]?.root

    /** A vehicle picture has arrived: shows it on its page. */
    fun bitmapLoaded(index: Int) {
        vehicles.forEachIndexed { position, vehicle -> if (vehicle.position == index) showBitmap(position) }
    }

    private fun showBitmap(position: Int) {
        val page = pages[position] ?: return
        val key = vehicles[position].position
        val bitmap = ImageController.getVehicleBitmap(key)
        if (bitmap != null) {
            page.carImage.setImageBitmap(bitmap)
            page.carImageLoader.visibility = View.GONE
        } else {
            page.carImageLoader.visibility = View.VISIBLE
            ImageController.downloadVehicleImage(key)
        }
    }

    fun setDestinationEta(position: Int, eta: String) {
        val page = pages[position] ?: return
        page.destinationEtaText.text = eta
        page.destinationEtaText.visibility = View.VISIBLE
        page.destinationEtaLoader.visibility = View.GONE
    }

    fun setDestinationLoading(position: Int) {
        val page = pages[position] ?: return
        page.destinationEtaText.visibility = View.INVISIBLE
        page.destinationEtaLoader.visibility = View.VISIBLE
    }

    /** The quote; the price before the reward or promotion is struck through above it. */
    fun setQuoteAmount(position: Int, isFixed: Boolean, currency: String?, displayPrice: DisplayPrice, useLoyalty: Boolean) {
        val page = pages[position] ?: return
        val (original, price) = SettingsController.getQuotes(isFixed, currency, displayPrice)
        page.quoteText.text = price
        page.quoteText.setTextColor(ContextCompat.getColor(page.root.context, R.color.darkTextHeader))
        val discounted = original.isNotEmpty() && original != price
        page.originalQuoteText.text = original
        page.originalQuoteText.paintFlags = page.originalQuoteText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        page.originalQuoteText.visibility = if (discounted || useLoyalty && original.isNotEmpty()) View.VISIBLE else View.GONE
        page.quoteSubText.visibility = View.GONE
        showQuote(page)
    }

    fun setQuoteFailed(position: Int, message: String, isInformation: Boolean) = setQuoteFailed(position, message, "", isInformation)

    /** No quote: the reason, and what to try, in red unless it is only for information. */
    fun setQuoteFailed(position: Int, message: String, subMessage: String, isInformation: Boolean) {
        val page = pages[position] ?: return
        page.quoteText.text = message
        page.quoteText.setTextColor(ContextCompat.getColor(page.root.context, if (isInformation) R.color.darkTextBody else R.color.red))
        page.quoteSubText.text = subMessage
        page.quoteSubText.visibility = if (subMessage.isEmpty()) View.GONE else View.VISIBLE
        page.originalQuoteText.visibility = View.GONE
        showQuote(page)
    }

    /** The quote is being worked out (with the promotion applied, when there is one). */
    fun setQuoteLoading(position: Int, hasPromoCode: Boolean) {
        val page = pages[position] ?: return
        page.quoteText.visibility = View.INVISIBLE
        page.quoteSubText.visibility = View.GONE
        page.originalQuoteText.visibility = if (hasPromoCode && page.originalQuoteText.length() > 0) View.INVISIBLE else View.GONE
        page.quoteTextLoader.visibility = View.VISIBLE
    }

    private fun showQuote(page: CarTypePageBinding) {
        page.quoteText.visibility = View.VISIBLE
        page.quoteTextLoader.visibility = View.GONE
    }

    /** Sets every page loading again. */
    fun clearLoaded() {
        pages.keys.forEach {
            setDestinationLoading(it)
            setQuoteLoading(it, false)
        }
    }

    /** Sets every page but one loading again, so that a newly chosen vehicle gets fresh values. */
    fun clearAllBut(position: Int, hasPromoCode: Boolean) {
        pages.keys.filter { it != position }.forEach {
            setDestinationLoading(it)
            setQuoteLoading(it, hasPromoCode)
        }
    }

    /** Fades the pages beside the current one. */
    class AlphaTransformer : ViewPager.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            page.alpha = 1f - minOf(1f, abs(position)) * 0.7f
        }
    }
}
