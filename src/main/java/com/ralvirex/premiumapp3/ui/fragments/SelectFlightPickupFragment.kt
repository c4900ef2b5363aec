/*
 * Screen where the user picks a date, types a flight number, chooses a match from an autocomplete
 * drop-down and confirms it. Clicks, text changes and item picks are passed to
 * SelectFlightPickViewModel, and its replies arrive through the LiveData observed in
 * setUpObserver. The fragment only renders those replies, switching between a typing state and a
 * flight-details card. The view model is created and attached in onCreateView, while listeners,
 * the adapter and observers are set up in onViewCreated; the later `!!` uses of airportsAdapter
 * rely on that order.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.ralvirex.materialdatetimepicker.date.DatePickerDialog
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.SelectFlightPickupScreenBinding
import com.ralvirex.premiumapp3.feeddata.FlightDetails
import com.ralvirex.premiumapp3.ui.adapters.AirportsAdapter
import com.ralvirex.premiumapp3.utils.TextWatcher
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.utils.showKeyboard
import com.ralvirex.premiumapp3.viewmodels.SelectFlightPickViewModel

class SelectFlightPickupFragment : BaseFragment<SelectFlightPickupScreenBinding>(),
    AdapterView.OnItemClickListener, View.OnClickListener {
    companion object {
        /**
         * Milliseconds to wait before opening the drop-down in showDropDownWithDelay.
         */
        private const val DROP_DOWN_DELAY = 500L
        const val FRAGMENT_TAG = "SelectFlightPickupFragment"

        fun show() = SelectFlightPickViewModel.show(FRAGMENT_TAG)
    }
    /**
     * Stays null until onViewCreated builds it, so any `!!` call before that point would throw.
     */
    private var airportsAdapter: AirportsAdapter? = null
    /**
     * Built on first access, which is the addObserver call in onCreateView; setParameters runs
     * once at that moment with the fragment's parameters.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(SelectFlightPickViewModel::class.java).apply {
            setParameters(this@SelectFlightPickupFragment.parameters)
        }
    }

    /**
     * Returns to the typing state, the reverse of showFlightDetails; confirm is disabled because
     * no flight is chosen any more.
     */
    private fun hideFlightDetails() {
        binding.txtFlightResult.root.visibility = View.GONE
        binding.flightArrow.visibility = View.VISIBLE
        binding.txtFlightNumber.visibility = View.VISIBLE
        binding.selectFlightConfirm.isEnabled = false
    }

    /**
     * Runs when the view model emits new date text: it clears the typed number, the details card
     * and the adapter data, then filters with an empty query so the list refreshes.
     */
    private fun resetFlightData(date: String) {
        binding.dateValue.text = date
        binding.txtFlightNumber.setText("")
        hideFlightDetails()
        airportsAdapter!!.clearData()
        airportsAdapter!!.filter.filter("")
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops with the view and is registered
     * again when onViewCreated runs.
     */
    private fun setUpObserver() {
        viewModel.topPaddingLiveData.observe(viewLifecycleOwner) {
            binding.root.setPadding(0, it, 0, 0)
        }
        viewModel.primaryColourStateListLiveData.observe(viewLifecycleOwner) {
            binding.selectFlightConfirm.setCardBackgroundColor(it)
            binding.selectFlightConfirm.isSelected = true
        }
        viewModel.primaryContrastColourLiveData.observe(viewLifecycleOwner) {
            binding.confirmFlightTxt.setTextColor(it)
        }
        viewModel.secondaryDarkenedColourLiveData.observe(viewLifecycleOwner) {
            binding.txtFlightResult.txtFlightNum.setTextColor(it)
        }
        viewModel.hideKeyboardLiveData.observe(viewLifecycleOwner) {
            _binding.hideKeyboard()
        }
        viewModel.airlinesLiveData.observe(viewLifecycleOwner) {
            // Filters again with the current input so the drop-down reflects the new airline data
            // at once.
            airportsAdapter?.airlines = it
            airportsAdapter?.filter?.filter(binding.txtFlightNumber.text.toString())
        }
        viewModel.flightLiveData.observe(viewLifecycleOwner) {
            showFlightDetails(it)
        }
        viewModel.flightsDetailsLiveData.observe(viewLifecycleOwner) {
            airportsAdapter?.setFlightDetails(it)
            airportsAdapter?.filter?.filter(binding.txtFlightNumber.text.toString())
            // Opens the list immediately, with no delay, once flight details arrive.
            binding.txtFlightNumber.showDropDown()
        }
        // The emitted value carries the initial year, month and day plus the min and max bounds;
        // the picked date goes back through onDateClicked.
        viewModel.showDateSelectorLiveData.observe(viewLifecycleOwner) { date ->
            val dialog = DatePickerDialog.newInstance(
                { _, year, month, day -> viewModel.onDateClicked(year, month, day) },
                date.year,
                date.month,
                date.day
            )
            dialog.setMinDate(date.minDate)
            dialog.setMaxDate(date.maxDate)
            // Depends on the secondary colour having been emitted already, otherwise the `!!`
            // throws.
            dialog.setAccentColor(viewModel.secondaryDarkenedColourLiveData.value!!)
            dialog.show(parentFragmentManager, "DatePickerDialog")
        }
        viewModel.resetFlightData.observe(viewLifecycleOwner) {
            resetFlightData(it)
        }
        viewModel.clearDataLiveData.observe(viewLifecycleOwner) {
            airportsAdapter?.clearData()
        }
        viewModel.dateChangedLiveData.observe(viewLifecycleOwner) {
            binding.dateValue.text = it
        }
    }

    /**
     * Posts to binding.flight's message queue, so the drop-down opens about 500 ms later rather
     * than during the current click or focus event.
     */
    private fun showDropDownWithDelay() {
        binding.flight.postDelayed(
            {
                binding.txtFlightNumber.showDropDown()
            },
            DROP_DOWN_DELAY
        )
    }

    /**
     * Fills the result card and switches to the details state. Putting the flight code into the
     * input, with the cursor at its end, keeps it ready if the user goes back to editing.
     */
    private fun showFlightDetails(flightDetails: FlightDetails) {
        binding.txtFlightResult.txtAirline.text = flightDetails.flightAirline.name
        binding.txtFlightResult.txtFlightNum.text = flightDetails.flightCodeAndNumber
        binding.txtFlightResult.txtDepartureAirport.text =
            flightDetails.departureAirportCode
        binding.txtFlightResult.txtDepartureTime.text = flightDetails.departureTime
        binding.txtFlightResult.txtArrivalAirport.text =
            flightDetails.arrivalAirportCode
        binding.txtFlightResult.txtArrivalTime.text = flightDetails.arrivalTime
        binding.txtFlightResult.vUnderline.visibility = View.GONE
        binding.txtFlightNumber.setText(flightDetails.flightCodeAndNumber)
        binding.txtFlightNumber.setSelection(binding.txtFlightNumber.length())
        binding.txtFlightResult.root.visibility = View.VISIBLE
        binding.flightArrow.visibility = View.GONE
        binding.txtFlightNumber.visibility = View.GONE
        binding.selectFlightConfirm.isEnabled = true
        // Takes focus off the input, so the next time the input gains focus, its focus listener
        // filters again and reopens the drop-down.
        binding.root.requestFocus()
    }

    /**
     * A tap on the flight row while the card is shown reopens editing with the keyboard and the
     * list, filtered by the text now held in the input. Otherwise it only opens the list.
     */
    private fun showFlightResults() {
        if (binding.txtFlightResult.root.visibility == View.VISIBLE) {
            hideFlightDetails()
            binding.txtFlightNumber.requestFocus()
            binding.txtFlightNumber.showKeyboard()
            showDropDownWithDelay()
            airportsAdapter!!.filter.filter(binding.txtFlightNumber.text.toString())
        } else {
            showDropDownWithDelay()
        }
    }

    override fun onBackKeyPressed() {
        // The current visibility is passed along so the view model can decide how to handle back.
        viewModel.onBackClicked(isVisible)
    }

    override fun onClick(v: View?) {
        // Clicks that arrive after the binding has been cleared are ignored.
        if (_binding != null) {
            when (v) {
                binding.flight -> {
                    showFlightResults()
                }
                binding.date -> {
                    viewModel.onShowDatePickerClicked()
                }
                binding.txtFlightNumber -> {
                    binding.txtFlightNumber.showDropDown()
                }
                binding.selectFlightConfirm -> {
                    viewModel.onConfirmFlightClicked()
                }
                binding.orTimePickup -> {
                    viewModel.onTimePickUpClicked()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SelectFlightPickupScreenBinding.inflate(inflater, container, false)
        // Observes the fragment's own lifecycle, not the view lifecycle.
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long
    ) {
        // The view model decides what follows, for example emitting flightLiveData, which shows
        // the details card.
        viewModel.onFlightClicked(airportsAdapter!!.getItem(position))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.date.setOnClickListener(this)
        binding.flight.setOnClickListener(this)
        binding.txtFlightNumber.setOnClickListener(this)
        // Stays disabled until showFlightDetails enables it.
        binding.selectFlightConfirm.isEnabled = false
        binding.selectFlightConfirm.setOnClickListener(this)
        binding.orTimePickup.setOnClickListener(this)
        airportsAdapter = AirportsAdapter(context)
        binding.txtFlightNumber.setAdapter(airportsAdapter)
        binding.txtFlightNumber.onItemClickListener = this
        //Uppercase format on input
        binding.txtFlightNumber.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        // Every text change sends the whole input to getAirlineDetails. This includes the setText
        // calls in resetFlightData and showFlightDetails.
        binding.txtFlightNumber.addTextChangedListener(object : TextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel.getAirlineDetails(s.toString())
            }
        })
        // Only a focus gain reacts: it filters with the current text and opens the list after the
        // delay.
        binding.txtFlightNumber.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    airportsAdapter!!.filter.filter(binding.txtFlightNumber.text.toString())
                    showDropDownWithDelay()
                }
            }
        setUpObserver()
    }

    /**
     * On entering and re-entering, the top group slides in from the top and the "or time" group
     * from the bottom, both starting after 350 ms and decelerating. On leaving, the same groups
     * slide out at once, accelerating.
     */
    override fun setupAnimations() {
        val animSet = TransitionSet().apply {
            val slide = Slide(Gravity.TOP).apply {
                addTarget(R.id.txtSelectFlightTitleText)
                addTarget(R.id.addFlightCard)
                addTarget(R.id.selectFlightConfirm)
                startDelay = 350L
                duration = 350L
                interpolator = DecelerateInterpolator()
            }
            addTransition(slide)

            val slide1 = Slide(Gravity.BOTTOM).apply {
                addTarget(R.id.orTime)
                addTarget(R.id.orTimePickup)
                startDelay = 350L
                duration = 350L
                interpolator = DecelerateInterpolator()
            }
            addTransition(slide1)
        }
        enterTransition = animSet
        reenterTransition = animSet
        val animSet1 = TransitionSet().apply {
            val slide = Slide(Gravity.TOP).apply {
                addTarget(R.id.txtSelectFlightTitleText)
                addTarget(R.id.addFlightCard)
                addTarget(R.id.selectFlightConfirm)
                duration = 350L
                interpolator = AccelerateInterpolator()
            }
            addTransition(slide)

            val slide1 = Slide(Gravity.BOTTOM).apply {
                addTarget(R.id.orTime)
                addTarget(R.id.orTimePickup)
                duration = 350L
                interpolator = AccelerateInterpolator()
            }
            addTransition(slide1)
        }
        exitTransition = animSet1
        returnTransition = animSet1
    }

    /**
     * Returns the same tag that show passes to the view model.
     */
    override fun getFragmentTag(): String = FRAGMENT_TAG

}
