package com.ralvirex.premiumapp3.ui.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Slide
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.SelectPaymentScreenBinding
import com.ralvirex.premiumapp3.ui.adapters.PaymentMethodListRecyclerAdapter
import com.ralvirex.premiumapp3.ui.controls.PopUpFab
import com.ralvirex.premiumapp3.viewmodels.SelectPaymentViewModel

class SelectPaymentFragment : BaseFragment<SelectPaymentScreenBinding>(), PopUpFab.Listener {
    companion object {
        const val FRAGMENT_TAG = "SelectPaymentFragment"

        fun show(allowCash: Boolean, allowAccount: Boolean, openAddPayment: Boolean) {
            SelectPaymentViewModel.show(FRAGMENT_TAG, allowCash, allowAccount, openAddPayment)
        }
    }

    private val viewModel: SelectPaymentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(SelectPaymentViewModel::class.java).apply {
            setParameters(this@SelectPaymentFragment.parameters)
        }
    }

    private var adapter: PaymentMethodListRecyclerAdapter? = null

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun setupAnimations() {
        enterTransition = Slide(Gravity.BOTTOM).addTarget(R.id.paymentRecyclerView).setDuration(350).setInterpolator(DecelerateInterpolator())
        reenterTransition = enterTransition
        exitTransition = Slide(Gravity.BOTTOM).addTarget(R.id.paymentRecyclerView).setDuration(350).setInterpolator(AccelerateInterpolator())
        returnTransition = exitTransition
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SelectPaymentScreenBinding.inflate(inflater, container, false)
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = PaymentMethodListRecyclerAdapter { viewModel.onPaymentMethodClicked(it) }
        binding.paymentRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.paymentRecyclerView.adapter = adapter
        binding.popUpFab.listener = this
        viewModel.cardsLiveData.observe(viewLifecycleOwner) { adapter?.setPaymentMethods(it) }
        viewModel.topPaddingLiveData.observe(viewLifecycleOwner) { binding.root.setPadding(0, it, 0, 0) }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { binding.whiteCover.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.allowedTypesLiveData.observe(viewLifecycleOwner) {
            binding.popUpFab.updateFab(cardEnabled = it.card, accountEnabled = it.account)
        }
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    override fun addCardClicked() = viewModel.onAddCardClicked()

    override fun addPayPalClicked() = viewModel.onAddPayPalClicked()

    override fun addAccountClicked() = viewModel.onAddAccountClicked()
}
