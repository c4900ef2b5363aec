package com.ralvirex.premiumapp3.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.feeddata.GetTravelProgramContent
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.ui.fragments.TravelProgramFragment
import com.ralvirex.premiumapp3.ui.fragments.TravelProgramQuestionsFragment

class TravelProgramViewModel : BaseViewModel() {
    companion object {
        fun show(tag: String) {
            PresentationController.show(TravelProgramFragment(), tag)
        }
    }

    val accountTravelProgramsLiveData = MutableLiveData<List<GetTravelProgramContent>>()

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        post(accountTravelProgramsLiveData, BookingController.accountTravelPrograms)
    }

    fun onAccountTravelProgramClicked(program: GetTravelProgramContent) {
        TravelProgramQuestionsFragment.show(program)
    }
}
