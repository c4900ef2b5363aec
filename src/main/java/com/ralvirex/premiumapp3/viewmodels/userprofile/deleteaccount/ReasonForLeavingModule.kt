package com.ralvirex.premiumapp3.viewmodels.userprofile.deleteaccount

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// Koin gives ReasonForLeavingFragment its view model (started in ApplicationInstance)
val reasonForLeavingModule = module {
    viewModel { ReasonForLeavingViewModel() }
}
