/*
 * A function object that, each time it is invoked, gets the LoadingViewModel scoped to the
 * fragment and overwrites that view model's parameters with the fragment's current ones.
 */
package com.ralvirex.premiumapp3.ui.fragments

import androidx.lifecycle.ViewModelProvider
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import com.ralvirex.premiumapp3.viewmodels.LoadingViewModel

class LoadingFragmentSpecialInlinedGetViewModelClosure(
    private val fragment: BaseFragment<*>
) : () -> LoadingViewModel {
    override fun invoke(): LoadingViewModel =
        ViewModelProvider(fragment).get(LoadingViewModel::class.java).apply {
            parameters = fragment.parameters
        }
}
