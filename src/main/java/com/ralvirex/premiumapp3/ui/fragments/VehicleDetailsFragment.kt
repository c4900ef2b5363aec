/*
 * Shows one vehicle's details by observing VehicleDetailViewModel's LiveData streams and writing
 * each emitted value into the view binding through the extension functions below. These details
 * are the name, description, passenger and luggage counts, image, colours, quote and pickup text.
 * The view model is built lazily with the fragment's parameters and is attached to the fragment
 * lifecycle in onCreateView. Observers are registered in onViewCreated against viewLifecycleOwner,
 * so every callback runs while the binding exists. The quote area has three states: cleared or
 * loading, not applicable, and known. Each state resets quoteText, its loader and the
 * struck-through original quote together. The car image's shared-element transition name also
 * comes from the view model.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Fade
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.VehicleDetailsFragmentBinding
import com.ralvirex.premiumapp3.feeddata.CapVehicleSpecificationsResult
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.data.VehicleSpecification
import com.ralvirex.premiumapp3.utils.AnimationUtility
import com.ralvirex.premiumapp3.utils.DetailsTransition
import com.ralvirex.premiumapp3.viewmodels.VehicleDetailViewModel
import com.mikepenz.iconics.utils.colorInt

class VehicleDetailsFragment : BaseFragment<VehicleDetailsFragmentBinding>() {
  companion object {
    const val FRAGMENT_TAG = "VehicleDetailsFragment"
    /**
     * Launch the vehicle details view
     */
    fun show(sharedView: View?) = VehicleDetailViewModel.show(sharedView, FRAGMENT_TAG)
  }

  override fun getFragmentTag() = FRAGMENT_TAG
  /**
   * NONE skips synchronisation, so this must only be read on the main thread. ViewModelProvider
   * returns the retained instance after a configuration change, so setParameters runs again on an
   * existing model when the fragment is recreated.
   */
  private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(this).get(VehicleDetailViewModel::class.java).apply {
      setParameters(this@VehicleDetailsFragment.parameters)
    }
  }

  //<editor-fold desc="Animations" defaultstate="collapsed">
  override fun setupAnimations() {
    // Both directions of the shared element, the car image, use the same DetailsTransition type.
    sharedElementEnterTransition = DetailsTransition()
    sharedElementReturnTransition = DetailsTransition()

    // Both fades last 350 ms. Incoming content decelerates into view and outgoing content
    // accelerates away.
    val duration: Long = 350
    val fade = Fade().apply {
      setDuration(duration)
      interpolator = DecelerateInterpolator()
    }
    enterTransition = fade
    reenterTransition = fade

    val fadeOut = Fade().apply {
      setDuration(duration)
      interpolator = AccelerateInterpolator()
    }
    exitTransition = fadeOut
    returnTransition = fadeOut
  }
  //</editor-fold>

  //<editor-fold desc="State/Data Binding" defaultstate="collapsed">
  private fun setUpObservers() {
    with(viewModel) {
      // Each observer fires right away if its LiveData already holds a value. Pair payloads are
      // unpacked by the bind functions.
      initialVehicleSpecificationSetLiveData.observe(viewLifecycleOwner) { bindCarTypeName(it) }
      transitionNameLiveData.observe(viewLifecycleOwner) { setCarImageTransitionName(it) }
      primaryColourLiveData.observe(viewLifecycleOwner) { bindPassengerCardColour(it) }
      primaryContrastColourLiveData.observe(viewLifecycleOwner) { bindPassengerAndLuggageColour(it) }
      onVehicleSetLiveData.observe(viewLifecycleOwner) { bindVehicleSpecification(it) }
      vehicleSpecificationLiveData.observe(viewLifecycleOwner) { animateCarType(it) }
      onVehicleBitmapLoadedLiveData.observe(viewLifecycleOwner) { bindCarImage(it) }
      vehicleInfoUpdatedLiveData.observe(viewLifecycleOwner) { bindVehicleInfo(it) }
      quoteAmountHideQuoteLiveData.observe(viewLifecycleOwner) { showQuoteNotApplicable(it) }
      quoteAmountQuoteKnownLiveData.observe(viewLifecycleOwner) { bindQuote(it) }
      quoteAmountQuoteLoadingLiveData.observe(viewLifecycleOwner) { bindQuoteState(it) }
      pickUpEtaSetLiveData.observe(viewLifecycleOwner) { bindPickupText(it) }
    }
  }
  //</editor-fold>

  //<editor-fold desc="Fragment Lifecycle" defaultstate="collapsed">
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    _binding = VehicleDetailsFragmentBinding.inflate(inflater, container, false)
    // The view model must be a LifecycleObserver. It follows the fragment lifecycle, not the view
    // lifecycle. A repeated addObserver for the same instance is ignored by LifecycleRegistry.
    lifecycle.addObserver(viewModel)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Registered here, not in onCreateView, because viewLifecycleOwner is only valid once the view
    // exists. The observers are removed when the view is destroyed.
    setUpObservers()
  }
  //</editor-fold>
}

//<editor-fold desc="Extensions" defaultstate="collapsed">
fun VehicleDetailsFragment.setCarImageTransitionName(transitionName: String?) {
  ViewCompat.setTransitionName(binding.carImage, transitionName)
}

/**
 * A non-null specifications result shows its name, or the plain specification's name if that name
 * is null. A null result hides the text and shows the loader until animateCarType supplies a name.
 */
fun VehicleDetailsFragment.bindCarTypeName(data: Pair<VehicleSpecification, CapVehicleSpecificationsResult.CapVehicleSpecifications?>) {
  val (vehicleSpecification, vehicleSpecificationsWrapper) = data
  with(binding) {
    when (vehicleSpecificationsWrapper != null) {
      true -> carTypeText.text = vehicleSpecificationsWrapper.name ?: vehicleSpecification.name
      else -> {
        carTypeText.visibility = View.GONE
        carTypeTextLoader.visibility = View.VISIBLE
      }
    }
  }
}

fun VehicleDetailsFragment.animateCarType(data: Pair<CapVehicleSpecificationsResult.CapVehicleSpecifications?, CharSequence>) {
  with(binding) {
    // Falls back to the supplied CharSequence when there is no specifications result or it has no
    // name. The text view and its loader are then handed to AnimationUtility.animateCapViews.
    carTypeText.text = data.first?.name ?: data.second
    AnimationUtility.animateCapViews(arrayListOf(carTypeText), arrayListOf(carTypeTextLoader))
  }
}

fun VehicleDetailsFragment.bindPassengerCardColour(color: Int) {
  binding.passengerCard.setCardBackgroundColor(color)
}

fun VehicleDetailsFragment.bindPassengerAndLuggageColour(color: Int) {
  with(binding) {
    // Icons may be unset, so only present icons are recoloured.
    passengerIcon.icon?.let { it.colorInt = color }
    passengerText.setTextColor(color)
    passengerValue.setTextColor(color)
    luggageIcon.icon?.let { it.colorInt = color }
    luggageText.setTextColor(color)
    luggageValue.setTextColor(color)
  }
}

fun VehicleDetailsFragment.bindCarImage(bitmap: Bitmap?) {
  with(binding) {
    // A null bitmap means the image is not ready yet, so the loader stays in its place.
    when (bitmap != null) {
      true -> {
        carImage.setImageBitmap(bitmap)
        carImage.visibility = View.VISIBLE
        carImageLoader.visibility = View.GONE
      }
      else -> {
        carImage.visibility = View.GONE
        carImageLoader.visibility = View.VISIBLE
      }
    }
  }
}

fun VehicleDetailsFragment.bindVehicleInfo(info: String?) {
  binding.vehicleInfo.text = info
}

fun VehicleDetailsFragment.bindVehicleSpecification(vehicleSpecification: VehicleSpecification) {
  with(binding) {
    carTypeText.text = vehicleSpecification.name
    vehicleDescription.text = vehicleSpecification.description
    passengerValue.text = vehicleSpecification.passengerCount.toString()
    luggageValue.text = vehicleSpecification.luggageCount.toString()
    // ORing in the flag keeps existing paint flags, and repeated calls leave it set.
    originalQuoteText.paintFlags = originalQuoteText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
  }
}

fun VehicleDetailsFragment.bindQuoteState(quoteState: BookingController.QuoteState?) {
  with(binding) {
    // Cancels any running quote animation before hiding. Only CALCULATING shows the loader. Any
    // other state, or null, leaves the quote area blank.
    quoteText.clearAnimation()
    quoteText.visibility = View.GONE
    quoteTextLoader.visibility = if (quoteState == BookingController.QuoteState.CALCULATING) View.VISIBLE else View.GONE
    quoteText.text = ""
    originalQuoteText.text = ""
    originalQuoteText.visibility = View.GONE
  }
}

/**
 * The Unit value carries no data and only signals the event.
 */
fun VehicleDetailsFragment.showQuoteNotApplicable(unused: Unit) {
  with(binding) {
    quoteText.clearAnimation()
    quoteText.visibility = View.VISIBLE
    quoteTextLoader.visibility = View.GONE
    quoteText.text = this@showQuoteNotApplicable.getString(R.string.quote_not_applicable)
    originalQuoteText.text = ""
    originalQuoteText.visibility = View.GONE
  }
}

/**
 * @param quoteAndOriginalQuote First is the original quote string (can be empty), second is the appropriate text to display (quote or reduced quote)
 */
fun VehicleDetailsFragment.bindQuote(quoteAndOriginalQuote: Pair<CharSequence, CharSequence>) {
  with(binding) {
    quoteText.clearAnimation()
    quoteText.visibility = View.VISIBLE
    quoteTextLoader.visibility = View.GONE
    originalQuoteText.text = quoteAndOriginalQuote.first
    // An empty original quote hides the view. For example, ("20", "15") shows 15 with 20 struck
    // through beside it. ("", "15") shows only 15.
    originalQuoteText.visibility = if (quoteAndOriginalQuote.first.isNotEmpty()) View.VISIBLE else View.GONE
    quoteText.text = quoteAndOriginalQuote.second
  }
}

fun VehicleDetailsFragment.bindPickupText(pickUpData: Pair<Boolean, CharSequence?>) {
  // The text is assigned even when first is false, so it is already in place if the view is later
  // shown.
  binding.pickupText.visibility = if (pickUpData.first) View.VISIBLE else View.GONE
  binding.pickupText.text = pickUpData.second
}
//</editor-fold>
