package com.ralvirex.premiumapp3.ui.fragments.registration

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.DataUsageScreenBinding
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.AnimationUtility
import com.ralvirex.premiumapp3.viewmodels.registration.DataUsageViewModel
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.utils.colorInt

class DataUsageFragment : BaseFragment<DataUsageScreenBinding>(), View.OnClickListener {

    private val viewModel: DataUsageViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[DataUsageViewModel::class.java].apply {
            setParameters(this@DataUsageFragment.parameters)
        }
    }

    override fun getFragmentTag() = FRAGMENT_TAG

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataUsageScreenBinding.inflate(inflater, container, false)
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    @Suppress("UNCHECKED_CAST")
    private fun observer(selector: Int) = DataUsageObserver(this, selector) as Observer<Any?>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // What the sign-up collects, each with its icon
        binding.iconName.icon = IconicsDrawable(requireContext(), FontAwesome.Icon.faw_user)
        binding.iconPhone.icon = IconicsDrawable(requireContext(), FontAwesome.Icon.faw_phone)
        binding.iconEmail.icon = IconicsDrawable(requireContext(), FontAwesome.Icon.faw_envelope)
        binding.iconConsent.icon = IconicsDrawable(requireContext(), FontAwesome.Icon.faw_check)
        binding.agreeButton.setOnClickListener(this)
        binding.disagreeButton.setOnClickListener(this)

        viewModel.apply {
            topPaddingLiveData.observe(viewLifecycleOwner) { binding.root.setPadding(0, it, 0, 0) }
            primaryContrastColourLiveData.observe(viewLifecycleOwner, observer(0))
            primaryColourLiveData.observe(viewLifecycleOwner, observer(1))
            primaryColourStateListLiveData.observe(viewLifecycleOwner, observer(2))
            primaryContrastColourLiveData.observe(viewLifecycleOwner, observer(3))
            descriptionLiveData.observe(viewLifecycleOwner, observer(4))
            loadingLiveData.observe(viewLifecycleOwner, observer(5))
        }
    }

    override fun onBackKeyPressed() {
        viewModel.onBackClicked(isVisible)
    }

    override fun onClick(v: View?) {
        _binding?.apply {
            when (v) {
                agreeButton -> viewModel.onAgreeClicked()
                disagreeButton -> viewModel.onDisagreeClicked()
            }
        }
    }

    override fun setupAnimations() {
        AnimationUtility.setupRegisterAnimations(
            this,
            R.id.dataUsageBackground,
            R.id.dataUsageDescription,
            R.id.dataUsageSubDescription,
            R.id.agreeButton,
            R.id.disagreeButton
        )
    }

    companion object {
        const val FRAGMENT_TAG = "DataUsageFragment"

        fun show(popToTag: String) {
            DataUsageViewModel.show(popToTag, FRAGMENT_TAG)
        }

        /** The icons, in the theme's contrast colour on their cards. */
        @JvmStatic
        fun applyTint(fragment: DataUsageFragment, colour: Int) {
            fragment._binding?.apply {
                listOf(iconName, iconPhone, iconEmail, iconConsent).forEach { it.icon?.colorInt = colour }
            }
        }

        /** The icons' cards, in the theme's colour. */
        @JvmStatic
        fun applyBackground(fragment: DataUsageFragment, colour: Int) {
            fragment._binding?.apply {
                listOf(iconNameCard, iconPhoneCard, iconEmailCard, iconConsentCard).forEach { it.setCardBackgroundColor(colour) }
            }
        }

        @JvmStatic
        fun applyButtonColour(fragment: DataUsageFragment, colours: ColorStateList?) {
            fragment._binding?.agreeButton?.apply {
                setCardBackgroundColor(colours)
                isSelected = true
            }
        }

        @JvmStatic
        fun applyTextColour(fragment: DataUsageFragment, colour: Int) {
            fragment._binding?.agreeButtonText?.setTextColor(colour)
        }

        @JvmStatic
        fun setDescription(fragment: DataUsageFragment, description: SpannableString?) {
            fragment._binding?.dataUsageDescription?.text = description
        }

        /** While the next step is on its way, the buttons take no more taps. */
        @JvmStatic
        fun setLoading(fragment: DataUsageFragment, loading: Boolean) {
            fragment._binding?.apply {
                agreeButton.isEnabled = !loading
                disagreeButton.isEnabled = !loading
            }
        }
    }
}
