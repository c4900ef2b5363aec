/*
 * Runs the delete-account reason screen: it keeps the chosen reasons from a string-array resource,
 * mirrors them to the fragment through LiveData, and hands the comma-joined reasons and the
 * password to AreYouSureFragment. The reason_to_delete_six entry is exclusive. Choosing it clears
 * every other reason and closes custom entry. Choosing another reason, or opening custom entry,
 * drops it. reasonForLeaving and customReason hold the real state; the LiveData fields only
 * reflect it.
 */
package com.ralvirex.premiumapp3.viewmodels.userprofile.deleteaccount

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.ui.fragments.userprofile.deleteaccount.AreYouSureFragment
import com.ralvirex.premiumapp3.ui.fragments.userprofile.deleteaccount.ReasonForLeavingFragment
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.post
import java.util.Timer
import java.util.TimerTask

class ReasonForLeavingViewModel : BaseViewModel() {
    val reasonArrayLiveData: MutableLiveData<Map<String, Boolean>> = MutableLiveData()
    val allowCustomReasonEntryLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val deleteAccountEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var otherReasonEntrySelectedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Tag of the reason just toggled, with alpha 1 when it is chosen and 0.6 when it is cleared.
     */
    var reasonEntryAlphaLiveData: MutableLiveData<Pair<String, Float>> = MutableLiveData()
    var otherReasonLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Carries the exclusive reason's tag when it wipes the others, or an empty string when that
     * reason is itself dropped.
     */
    val clearOtherReasonsLiveData: MutableLiveData<String> = MutableLiveData()

    private var listOfReasons: Array<out String> = ApplicationInstance.context.resources.getStringArray(
        R.array.reason_for_leaving
    )
    /**
     * Chosen reasons in tap order; customReason is appended only on submission.
     */
    private var reasonForLeaving: MutableList<String> =  mutableListOf()
    private var customReason: String = ""

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        deleteAccountEnabledLiveData.postValue(false)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
        // The selection map is posted from a Timer thread 750 ms after start, while the custom
        // text is restored at once.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                mapSelectedReasons()
            }
        }, 750)
        post(otherReasonLiveData, customReason)
    }

    /**
     * Example: resources [A, B, C] with [B] chosen give {A=false, B=true, C=false}; toMap keeps
     * resource order.
     */
    private fun mapSelectedReasons() {
        val map = listOfReasons.map {
            it to reasonForLeaving.contains(it)
        }.toMap()
        post(reasonArrayLiveData, map)
    }

    fun onCancelClicked() = onBackClicked(true)

    /**
     * Example: with [A] chosen, tapping the exclusive reason gives [six]; tapping B then gives
     * [B]. Delete is enabled if any listed reason remains, or if custom entry is open and its text
     * is not empty.
     */
    fun onReasonSelected(tag: String) {
        if (reasonForLeaving.contains(tag)) {
            post(reasonEntryAlphaLiveData, Pair<String, Float>(tag, .6f))
            reasonForLeaving.remove(tag)
        } else {
            val reasonSix = ApplicationInstance.context.getString(R.string.reason_to_delete_six)
            when {
                reasonSix == tag -> {
                    reasonForLeaving.clear()
                    post(clearOtherReasonsLiveData, tag)
                    post(allowCustomReasonEntryLiveData, false)
                    post(otherReasonEntrySelectedLiveData, false)
                }
                reasonForLeaving.contains(reasonSix) -> {
                    post(clearOtherReasonsLiveData, "")
                    reasonForLeaving.remove(reasonSix)
                }
            }
            post(reasonEntryAlphaLiveData, Pair<String, Float>(tag, 1f))
            reasonForLeaving.add(tag)
        }
        val allowCustomReasons = allowCustomReasonEntryLiveData.value ?: false
        post(deleteAccountEnabledLiveData,
                reasonForLeaving.isNotEmpty() || (allowCustomReasons && customReason.isNotEmpty()))
        mapSelectedReasons()
    }

    fun onOtherReasonTextChanged(text: CharSequence) {
        customReason = text.toString()
        deleteAccountEnabledLiveData.postValue(customReason.isNotEmpty())
    }

    /**
     * otherReasonsActive is the new custom-entry state, the inverse of the current one. Opening
     * custom entry enables delete only if text already exists. Closing it enables delete if any
     * listed reason is chosen.
     */
    fun onOtherReasonPressed() {
        post(otherReasonEntrySelectedLiveData, !(otherReasonEntrySelectedLiveData.value ?: false))
        val otherReasonsActive = !(allowCustomReasonEntryLiveData.value ?: false)
        val reasonSix = ApplicationInstance.context.getString(R.string.reason_to_delete_six)

        if (otherReasonsActive && reasonForLeaving.contains(reasonSix)) {
            post(clearOtherReasonsLiveData, "")
            reasonForLeaving.remove(reasonSix)
        }
        if (otherReasonsActive) {
            post(deleteAccountEnabledLiveData, otherReasonsActive && customReason.isNotEmpty())
        } else {
            post(deleteAccountEnabledLiveData, reasonForLeaving.isNotEmpty())
        }
        post(allowCustomReasonEntryLiveData, otherReasonsActive)
    }

    /**
     * [A, B] plus the custom text x gives "A,B,x"; the password falls back to an empty string.
     */
    fun onDeleteAccountClicked() {
        if (customReason.isNotEmpty() && true == allowCustomReasonEntryLiveData.value){
            reasonForLeaving.add(customReason)
        }
        val reasons = reasonForLeaving.joinToString(",")
        val password = parameters.getString(PASSWORD, "")
        AreYouSureFragment.show(reasons, password)
    }

    /**
     * Does nothing unless visible is true.
     */
    fun onBackClicked(visible: Boolean) {
        if (visible) {
            hideKeyboardLiveData.post()
            PresentationController.popBackStack()
        }
    }

    companion object {
        const val PASSWORD = "password"

        fun show(tag: String, password: String){
            val fragment = ReasonForLeavingFragment()
            val bundle = Bundle().apply {
                putString(PASSWORD, password)
            }
            PresentationController.show(fragment, tag, bundle)
        }
    }
}
