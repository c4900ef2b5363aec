package com.ralvirex.premiumapp3.ui.fragments

import androidx.lifecycle.ViewModelProvider
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.UpdateAddressViewModel

class UpdateAddressFragmentSpecialInlinedGetViewModelClosure(private val fragment: BaseFragment<*>) :
    () -> UpdateAddressViewModel {
    /**
     * Returns the view model already scoped to the fragment if one exists. Its parameters are
     * overwritten with the fragment's current ones on every call.
     */
    override fun invoke(): UpdateAddressViewModel {
        // Create the view model if it has not already been created
        val viewModel = ViewModelProvider(fragment).get(UpdateAddressViewModel::class.java)

        // Pass the fragment's parameters on to the view model
        viewModel.setParameters(fragment.parameters)

        return viewModel
    }
}
