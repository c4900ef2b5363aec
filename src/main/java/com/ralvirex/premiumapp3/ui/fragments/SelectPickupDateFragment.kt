/*
 * Lets the user pick a pickup date and time for a booking, or choose ASAP, then stores the choice
 * in BookingController and returns to or opens the booking screen. A working Calendar in
 * pickupDate is seeded from BookingController, overridden by saved state, and changed in place by
 * the date and time picker callbacks, which all refresh the screen through setDateTime. A handler
 * fires just after each minute boundary so that a null (ASAP) selection keeps showing the current
 * time. Confirming checks the value against ASAP and the maximum pre-booking window, and shakes
 * the date card on failure.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.os.Bundle
import android.os.Handler
import android.text.format.DateFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.core.content.ContextCompat
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.ralvirex.materialdatetimepicker.date.DatePickerDialog
import com.ralvirex.materialdatetimepicker.time.TimePickerDialog
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.SelectPickupDateScreenBinding
import com.ralvirex.premiumapp3.events.EVENT_CLEAR_BOOKING
import com.ralvirex.premiumapp3.events.EVENT_INSETS
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.utils.dateFormat
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.utils.isAsap
import com.ralvirex.premiumapp3.utils.timeFormat
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar
import java.util.concurrent.TimeUnit

class SelectPickupDateFragment : BaseFragment<SelectPickupDateScreenBinding>(), View.OnClickListener {

    companion object {
        const val FRAGMENT_TAG = "SelectPickupDateFragment"
        /**
         * Bundle keys for the working time and for the dateSet flag, so both survive recreation.
         */
        private const val TIME = "TIME"
        private const val DATE_SET = "DATE_SET"
        fun show() {
            PresentationController.show(SelectPickupDateFragment(), FRAGMENT_TAG)
        }
    }

    /**
     * Null means no specific time (ASAP). The labels then show the current clock time.
     */
    private var pickupDate: Calendar? = null
    /**
     * Becomes true once a picker has set a date or time, or when it is restored from saved state.
     * It gates the confirm button.
     */
    private var dateSet = false

    override fun getFragmentTag() = FRAGMENT_TAG

    /**
     * Bound to the looper of the thread that constructs the fragment. It drives the per-minute
     * refresh.
     */
    private val oneMinutePassedHandler = Handler()
    private val oneMinutePassedRunnable = Runnable { oneMinute() }
    private lateinit var animErrorShake: TranslateAnimation

    /**
     * Redraws only while no specific time is chosen, then reposts itself for one minute later. The
     * chain ends once the binding is gone or onDestroyView removes it.
     */
    private fun oneMinute() {
        if (_binding != null) {
            if (pickupDate == null) {
                // Passing null keeps ASAP, and setDateTime re-reads the clock for the labels.
                setDateTime(pickupDate) // ASAP
            }
            oneMinutePassedHandler.postDelayed(oneMinutePassedRunnable, TimeUnit.MINUTES.toMillis(1))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SelectPickupDateScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Drops any pending tick so it never runs against a destroyed view.
        oneMinutePassedHandler.removeCallbacks(oneMinutePassedRunnable)
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null Long is stored when ASAP, so restoring leaves the controller's value in place.
        outState.putSerializable(TIME, pickupDate?.timeInMillis)
        outState.putBoolean(DATE_SET, dateSet)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The controller value comes first, and saved state below replaces it when a time was
        // saved.
        pickupDate = BookingController.pickupDate

        if (savedInstanceState != null) {
            dateSet = savedInstanceState.getBoolean(DATE_SET, false)
            savedInstanceState.getSerializable(TIME)
            (savedInstanceState.getSerializable(TIME) as Long?)?.let {
                // The instance is rebuilt in the booking time zone, so the fields read by the
                // pickers match the displayed labels.
                pickupDate = Calendar.getInstance(BookingController.timeZone).apply {
                    timeInMillis = it
                }
            }
        }
        // Draws the labels and sets the confirm button state from whatever was restored.
        setDateTime(pickupDate)

        // The explanatory description is shown only when ASAP is not offered.
        binding.txtSelectDateDescText.visibility = if (SettingsController.allowAsap()) View.GONE else View.VISIBLE

        // Called once with null to apply insets already known. Later EVENT_INSETS posts arrive
        // through the @Subscribe method.
        handleEventInset()
        binding.dateLayout.setOnClickListener(this)
        binding.timeLayout.setOnClickListener(this)
        binding.confirmAsapPick.setOnClickListener(this)
        binding.confirmAsapPick.visibility = if (SettingsController.allowAsap()) View.VISIBLE else View.GONE
        binding.orAsap.visibility = if (SettingsController.allowAsap()) View.VISIBLE else View.GONE
        binding.timeConfirm.setCardBackgroundColor(SettingsController.primaryColourStateList)
        binding.timeConfirm.isSelected = true
        binding.timeConfirm.setOnClickListener(this)
        binding.timeConfirmText.setTextColor(SettingsController.primaryContrastColour)

        EVENT_SET_ACTION_BAR_TITLE()
        EVENT_SHOW_MAP(false)

        // Shakeie wakeie
        animErrorShake = TranslateAnimation(Animation.ABSOLUTE, -6f, Animation.ABSOLUTE, 6f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f)
        animErrorShake.duration = 500
        animErrorShake.interpolator = CycleInterpolator(3f)
        // Tick over
        val secondsNow = Calendar.getInstance(BookingController.timeZone).get(Calendar.SECOND)
        // The first tick waits until one second past the next minute, and later ticks repeat every
        // 60 s. For example, at 12:00:45 the delay is 61 - 45 = 16 s, so the tick lands at
        // 12:01:01.
        oneMinutePassedHandler.postDelayed(oneMinutePassedRunnable, TimeUnit.SECONDS.toMillis(61 - secondsNow.toLong()))
    }

    @Subscribe
    fun handleEventInset(eventInsets: EVENT_INSETS? = null) {
        // Events can arrive after the view is destroyed or before insets exist, so both are
        // checked.
        if (_binding != null && PresentationController.hasInsets) {
            binding.root.setPadding(0, PresentationController.insets.systemWindowInsetTop, 0, 0)
        }
    }

    /**
     * Back returns to a BookingFragment already on the stack. Otherwise the booking is cleared and
     * the app goes to the home fragment.
     */
    override fun onBackKeyPressed() {
        if (isVisible) {
            _binding.hideKeyboard()
            if (PresentationController.hasFragmentByTag("BookingFragment")) {
                PresentationController.popBackStack("BookingFragment")
            } else {
                EVENT_CLEAR_BOOKING()
                PresentationController.popToHomeFragment()
            }
        }
    }

    private fun showDateDialog() {
        // With no time chosen, the dialog opens on today in the booking time zone.
        val date = pickupDate ?: Calendar.getInstance(BookingController.timeZone)
        DatePickerDialog.newInstance(
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth -> setDate(year, monthOfYear, dayOfMonth) },
            date[Calendar.YEAR],
            date[Calendar.MONTH],
            date[Calendar.DAY_OF_MONTH]
        ).apply {
            this.minDate = Calendar.getInstance(BookingController.timeZone) // Min is now
            // The upper bound is maximumPreBookingDays ahead when that limit is configured,
            // otherwise one year from now.
            this.maxDate = Calendar.getInstance(BookingController.timeZone).apply {
                if (SettingsController.hasMaximumPreBookingDate()) {
                    this.add(Calendar.DAY_OF_MONTH, SettingsController.maximumPreBookingDays)
                } else {
                    this.add(Calendar.YEAR, 1) // Max is a year from now
                }
            }
            this.accentColor = SettingsController.secondaryDarkenedColour
        }.show(parentFragmentManager, "DatePickerDialog")
    }

    private fun showTimeDialog() {
        val date = pickupDate ?: Calendar.getInstance(BookingController.timeZone)
        TimePickerDialog.newInstance(
            TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute, _ -> setTime(hourOfDay, minute) },
            date[Calendar.HOUR_OF_DAY],
            date[Calendar.MINUTE],
            DateFormat.is24HourFormat(context)
        ).apply {
            this.accentColor = SettingsController.secondaryDarkenedColour
        }.show(parentFragmentManager, "TimePickerDialog")
    }

    override fun onClick(v: View?) {
        // Clicks are matched by view identity and ignored once the binding is gone.
        if (_binding != null) {
            if (v == binding.dateLayout) {
                showDateDialog()
            } else if (v == binding.timeLayout) {
                showTimeDialog()
            } else if (v == binding.timeConfirm) {
                setPickupDate()
            } else if (v == binding.confirmAsapPick) {
                setAsapPickupDate()
            }
        }
    }

    /**
     * Null in the controller means ASAP. The local pickupDate is left untouched.
     */
    private fun setAsapPickupDate() {
        BookingController.pickupDate = null
        if (PresentationController.hasFragmentByTag("BookingFragment")) {
            PresentationController.popBackStack("BookingFragment")
        } else {
            BookingFragment.show()
        }
    }

    /**
     * Rejects an ASAP value or one beyond the pre-booking window with a toast, a red card stroke
     * and a shake. Otherwise it commits the value and navigates.
     */
    private fun setPickupDate() {
        if (isAsap(pickupDate)) { // ASAP
            // The message differs depending on whether the ASAP button is offered.
            if (SettingsController.allowAsap()) {
                EVENT_UI_SHOW_TOAST(R.string.date_time_failed, R.string.date_time_failed_msg, R.color.red, 5000)
            } else {
                EVENT_UI_SHOW_TOAST(R.string.date_time_failed, R.string.date_time_prebook_msg, R.color.red, 5000)
            }
            binding.addDateCard.strokeColor = ContextCompat.getColor(requireContext(), R.color.red)
            binding.addDateCard.startAnimation(animErrorShake)
        } else if (SettingsController.hasMaximumPreBookingDate() && Calendar.getInstance().apply {
                this.add(Calendar.DAY_OF_MONTH, SettingsController.maximumPreBookingDays)
            }.before(pickupDate)) {
            val maxDays = SettingsController.maximumPreBookingDays
            // Exactly one day uses the singular string, and any other count is formatted into the
            // plural one.
            val message = if (maxDays == 1) getString(R.string.date_time_failed_max_singular_msg) else getString(R.string.date_time_failed_max_msg, maxDays)
            EVENT_UI_SHOW_TOAST(getString(R.string.date_time_failed), message, duration = 5000)
            binding.addDateCard.strokeColor = ContextCompat.getColor(requireContext(), R.color.red)
            binding.addDateCard.startAnimation(animErrorShake)
        } else {
            // The same Calendar object is handed to the controller, not a copy.
            BookingController.pickupDate = pickupDate
            if (PresentationController.hasFragmentByTag("BookingFragment")) {
                PresentationController.popBackStack("BookingFragment")
            } else {
                BookingFragment.show()
            }
        }
    }

    /**
     * Changes only the date fields, in place. Hour and minute come from the existing value, or
     * from now when ASAP. The red error stroke is cleared because the user has acted.
     */
    private fun setDate(year: Int, month: Int, day: Int) {
        if (_binding != null) {
            dateSet = true
            binding.addDateCard.strokeColor = ContextCompat.getColor(requireContext(), R.color.transparent)
            (pickupDate ?: Calendar.getInstance(BookingController.timeZone)).apply {
                this[Calendar.YEAR] = year
                this[Calendar.MONTH] = month
                this[Calendar.DAY_OF_MONTH] = day
                setDateTime(this)
            }
        }
    }

    /**
     * Seconds and milliseconds are not reset. They carry over from the existing value or from the
     * current clock.
     */
    private fun setTime(hour: Int, minute: Int) {
        if (_binding != null) {
            dateSet = true
            binding.addDateCard.strokeColor = ContextCompat.getColor(requireContext(), R.color.transparent)
            (pickupDate ?: Calendar.getInstance(BookingController.timeZone)).apply {
                this[Calendar.HOUR_OF_DAY] = hour
                this[Calendar.MINUTE] = minute
                setDateTime(this)
            }
        }
    }

    /**
     * The single place that assigns from picker results and redraws. A null date shows a fresh
     * current time in the booking time zone.
     */
    private fun setDateTime(date: Calendar?) {
        pickupDate = date
        val tempDate = Calendar.getInstance(BookingController.timeZone)
        binding.dateValue.text = dateFormat(pickupDate ?: tempDate, BookingController.timeZone)
        binding.timeValue.text = timeFormat(pickupDate ?: tempDate, BookingController.timeZone)
        // Confirm stays disabled until a picker has been used, so an untouched screen cannot
        // submit.
        binding.timeConfirm.isEnabled = dateSet
    }

    /**
     * Enter and reenter slide the upper elements in from the top and the ASAP elements in from the
     * bottom. Each slide waits 350 ms and runs for 350 ms. Exit slides run immediately for 350 ms
     * with acceleration.
     */
    override fun setupAnimations() {
        TransitionSet().apply {
            val slideIn = Slide(Gravity.TOP)
            slideIn.addTarget(R.id.txtSelectDateTitleText)
            slideIn.addTarget(R.id.txtSelectDateDescText)
            slideIn.addTarget(R.id.addDateCard)
            slideIn.addTarget(R.id.timeConfirm)
            slideIn.startDelay = 350L
            slideIn.duration = 350L
            slideIn.interpolator = DecelerateInterpolator()
            addTransition(slideIn)

            val slideInBot = Slide(Gravity.BOTTOM)
            slideInBot.addTarget(R.id.orAsap)
            slideInBot.addTarget(R.id.confirmAsapPick)
            slideInBot.startDelay = 350L
            slideInBot.duration = 350L
            slideInBot.interpolator = DecelerateInterpolator()
            addTransition(slideInBot)
        }.also {
            // One set object is shared by both enter directions.
            enterTransition = it
            reenterTransition = it
        }


        TransitionSet().apply {
            val slideOut = Slide(Gravity.TOP)
            slideOut.addTarget(R.id.txtSelectDateTitleText)
            slideOut.addTarget(R.id.txtSelectDateDescText)
            slideOut.addTarget(R.id.addDateCard)
            slideOut.addTarget(R.id.timeConfirm)
            slideOut.duration = 350L
            slideOut.interpolator = AccelerateInterpolator()
            addTransition(slideOut)

            val slideOutBot = Slide(Gravity.BOTTOM)
            slideOutBot.addTarget(R.id.orAsap)
            slideOutBot.addTarget(R.id.confirmAsapPick)
            slideOutBot.duration = 350L
            slideOutBot.interpolator = AccelerateInterpolator()
            addTransition(slideOutBot)
        }.also {
            // Likewise, the exit set is shared for exit and return.
            exitTransition = it
            returnTransition = it
        }

    }
}
