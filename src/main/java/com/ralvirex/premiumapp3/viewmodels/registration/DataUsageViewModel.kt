package com.ralvirex.premiumapp3.viewmodels.registration

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.ui.fragments.registration.DataUsageFragment
import com.ralvirex.premiumapp3.ui.fragments.registration.TelephoneFragment
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.post

/** The data-usage step of sign-up: what the sign-up collects and why; agree goes on to the telephone step. */
class DataUsageViewModel : BaseViewModel() {

    val descriptionLiveData = MutableLiveData<SpannableString>()
    val loadingLiveData = MutableLiveData<Boolean>()

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)

        // The app's name stands out in the description
        val appName = ApplicationInstance.context.getString(R.string.premium_app_name)
        val description = SpannableString(ApplicationInstance.context.getString(R.string.data_usage_description, appName))
        description.indexOf(appName).takeIf { it >= 0 }?.let {
            description.setSpan(StyleSpan(Typeface.BOLD), it, it + appName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        post(descriptionLiveData, description)
        post(loadingLiveData, false)
    }

    fun onAgreeClicked() {
        post(loadingLiveData, true)
        TelephoneFragment.show(false, parameters.getString(POP_TO_TAG, ""))
    }

    fun onDisagreeClicked() {
        PresentationController.popBackStack()
    }

    fun onBackClicked(isVisible: Boolean) {
        if (isVisible) PresentationController.popBackStack()
    }

    companion object {
        const val POP_TO_TAG = "POP_TO_TAG"

        fun show(popToTag: String, tag: String) {
            val args = Bundle()
            args.putString(POP_TO_TAG, popToTag)
            PresentationController.show(DataUsageFragment(), tag, args)
        }
    }
}
