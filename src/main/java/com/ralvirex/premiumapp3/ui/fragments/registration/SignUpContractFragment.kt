package com.ralvirex.premiumapp3.ui.fragments.registration

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.SignUpContractBinding
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.AnimationUtility
import com.ralvirex.premiumapp3.viewmodels.registration.SignUpContractViewModel
import com.mikepenz.iconics.utils.colorInt

class SignUpContractFragment : BaseFragment<SignUpContractBinding>(), View.OnClickListener {

    private val viewModel: SignUpContractViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[SignUpContractViewModel::class.java].apply {
            setParameters(this@SignUpContractFragment.parameters)
        }
    }

    override fun getFragmentTag() = FRAGMENT_TAG

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SignUpContractBinding.inflate(inflater, container, false)
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            tosSwitch.setOnCheckedChangeListener { _, checked -> viewModel.onTosAgreeClicked(checked) }
            privacySwitch.setOnCheckedChangeListener { _, checked -> viewModel.onPrivacyAgreeClick(checked) }
            tosTitle.setOnClickListener(this@SignUpContractFragment)
            privacyTitle.setOnClickListener(this@SignUpContractFragment)
            contractConfirm.setOnClickListener(this@SignUpContractFragment)
            contractConfirm.isEnabled = false
        }

        viewModel.apply {
            topPaddingLiveData.observe(viewLifecycleOwner, ::applyTopPadding)
            primaryColourStateListLiveData.observe(viewLifecycleOwner, ::applyButtonColour)
            primaryContrastColourLiveData.observe(viewLifecycleOwner, ::applyIconTint)
            canAgreeToContract.observe(viewLifecycleOwner, ::setConfirmEnabled)
        }
    }

    override fun onBackKeyPressed() {
        viewModel.onBackClicked(isVisible, requireActivity())
    }

    override fun onClick(v: View?) {
        _binding?.apply {
            when (v) {
                tosTitle -> viewModel.onTosClicked()
                privacyTitle -> viewModel.onPrivacyClicked()
                contractConfirm -> viewModel.confirmContractClicked()
            }
        }
    }

    private fun applyTopPadding(topPadding: Int) {
        binding.root.setPadding(0, topPadding, 0, 0)
    }

    private fun applyButtonColour(colours: ColorStateList?) {
        binding.contractConfirm.setCardBackgroundColor(colours)
        binding.contractConfirm.isSelected = true
    }

    private fun applyIconTint(colour: Int) {
        binding.contractConfirmIcon.icon?.colorInt = colour
    }

    private fun setConfirmEnabled(enabled: Boolean) {
        binding.contractConfirm.isEnabled = enabled
    }

    override fun setupAnimations() {
        AnimationUtility.setupRegisterAnimations(
            this,
            R.id.contractBackground,
            R.id.contractTitle,
            R.id.contractDescription,
            R.id.tosLayout,
            R.id.privacyLayout,
            R.id.contractConfirm
        )
    }

    companion object {
        const val FRAGMENT_TAG = "SignUpContractFragment"

        fun show(input: Bundle) {
            SignUpContractViewModel.show(input, FRAGMENT_TAG)
        }
    }
}
