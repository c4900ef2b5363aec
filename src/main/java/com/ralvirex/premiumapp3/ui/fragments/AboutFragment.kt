/*
 * Shows an about screen whose content comes from AboutViewModel. onCreateView inflates the binding
 * and registers the view model with the fragment lifecycle. onViewCreated sends clicks on the link
 * views to view model handlers and binds its LiveData for the title, address, link visibility,
 * colours and top padding to the views. The transitions slide the top frame in from the top edge
 * and the links from the bottom edge, and scale and fade the background; they decelerate on the
 * way in and accelerate on the way out.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.AboutScreenBinding
import com.ralvirex.premiumapp3.utils.ScaleAndFade
import com.ralvirex.premiumapp3.viewmodels.AboutViewModel
import kotlin.LazyThreadSafetyMode

class AboutFragment : BaseFragment<AboutScreenBinding>(){
    /**
     * NONE skips locking, so this property must only be read on the main thread. setParameters
     * runs the first time this fragment instance reads the property, including when
     * ViewModelProvider returns a view model kept from an earlier instance.
     */
    private val viewModel: AboutViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(AboutViewModel::class.java).apply {
            setParameters(this@AboutFragment.parameters)
        }
    }
    companion object{
        const val FRAGMENT_TAG: String = "AboutFragment"
        /**
         * Passes this fragment's tag to AboutViewModel.show, so callers need no fragment instance.
         */
        fun show(){
            AboutViewModel.show(AboutFragment.FRAGMENT_TAG)
        }
    }

    /**
     * Must run after onCreateView, because viewLifecycleOwner does not exist before it. Tying the
     * observers to the view lifecycle stops updates once the binding is gone.
     */
    private fun setupObservers(){
        viewModel.appTitleTextLiveData.observe(viewLifecycleOwner, appTitle)
        viewModel.addressTextLiveData.observe(viewLifecycleOwner, address)
        viewModel.phoneVisibilityLiveData.observe(viewLifecycleOwner, phoneVisibility)
        viewModel.emailVisibilityLiveData.observe(viewLifecycleOwner, emailVisibility)
        viewModel.websiteVisibilityLiveData.observe(viewLifecycleOwner, websiteVisibility)
        viewModel.faceBookVisibilityLiveData.observe(viewLifecycleOwner, fbVisibility)
        viewModel.twitterVisibilityLiveData.observe(viewLifecycleOwner, twVisibility)
        viewModel.iGoVisibilityLiveData.observe(viewLifecycleOwner, igoVisibility)
        viewModel.primaryColourStateListLiveData.observe(viewLifecycleOwner, cardTint)
        viewModel.primaryContrastColourLiveData.observe(viewLifecycleOwner, iconTint)
        viewModel.topPaddingLiveData.observe(viewLifecycleOwner, topPadding)
    }

    private fun setupOnClicks() {
        binding.apply {
            phone.setOnClickListener { viewModel.onPhoneClicked() }
            email.setOnClickListener { viewModel.onEmailClicked() }
            website.setOnClickListener { viewModel.onWebsiteClicked() }
            facebook.setOnClickListener { viewModel.onFacebookClicked() }
            twitter.setOnClickListener { viewModel.onTwitterClicked() }
            viewIgo.setOnClickListener { viewModel.onIgoClicked() }
            viewCredits.setOnClickListener { viewModel.onCreditsClicked() }
            viewTos.setOnClickListener { viewModel.onTosClicked() }
            viewPrivacyPolicy.setOnClickListener { viewModel.onPrivacyPolicyClicked() }
        }
    }
    /**
     * The observers are fields, so the same instances are reused each time the view is recreated.
     * They read binding, which is only valid while the view lifecycle is at least started.
     */
    private val appTitle = Observer<String> {
        binding.appTitle.text = it
    }
    private val address = Observer<String> {
        binding.address.text = it
    }
    /**
     * False maps to GONE rather than INVISIBLE, so a hidden card takes up no space in the layout.
     */
    private val phoneVisibility = Observer<Boolean> {
        binding.phone.visibility = if (it) View.VISIBLE else View.GONE
    }
    private val emailVisibility = Observer<Boolean> {
        binding.email.visibility = if (it) View.VISIBLE else View.GONE
    }
    private val websiteVisibility = Observer<Boolean> {
        binding.website.visibility = if (it) View.VISIBLE else View.GONE
    }
    private val fbVisibility = Observer<Boolean> {
        binding.facebook.visibility = if (it) View.VISIBLE else View.GONE
    }
    private val twVisibility = Observer<Boolean> {
        binding.twitter.visibility = if (it) View.VISIBLE else View.GONE
    }
    private val igoVisibility = Observer<Boolean> {
        // This hides the container around viewIgo rather than the view itself, so the whole block
        // disappears.
        binding.igoContainer.visibility = if (it) View.VISIBLE else View.GONE
    }
    /**
     * One colour list tints all five link cards. isSelected is set so each card resolves the list
     * against its selected state.
     */
    private val cardTint = Observer<ColorStateList> {
        binding.apply {
            twitter.let { card ->
                card.setCardBackgroundColor(it)
                card.isSelected = true
            }
            facebook.let { card ->
                card.setCardBackgroundColor(it)
                card.isSelected = true
            }
            website.let { card ->
                card.setCardBackgroundColor(it)
                card.isSelected = true
            }
            phone.let { card ->
                card.setCardBackgroundColor(it)
                card.isSelected = true
            }
            email.let { card ->
                card.setCardBackgroundColor(it)
                card.isSelected = true
            }
        }
    }
    /**
     * ImageView.setColorFilter(Int) uses SRC_ATOP, so every opaque pixel of each icon takes the
     * contrast colour.
     */
    private val iconTint = Observer<Int> {
        binding.apply {
            twitterIcon.setColorFilter(it)
            facebookIcon.setColorFilter(it)
            websiteIcon.setColorFilter(it)
            phoneIcon.setColorFilter(it)
            emailIcon.setColorFilter(it)
        }
    }
    /**
     * Only the top inset comes from the view model, and the other three sides are reset to 0. Any
     * padding set in the layout is therefore overwritten.
     */
    private val topPadding = Observer<Int> {
        binding.root.apply {
            setPadding(0,it,0,0)
        }
    }
    /**
     * The three transitions target views by id and each lasts 350 ms. A TransitionSet plays its
     * children together by default, so all three parts move at once. Enter and reenter share one
     * set object.
     */
    override fun setupAnimations(){
        Slide(Gravity.TOP).apply {
            duration = 350
            addTarget(R.id.aboutTopFrame)
            interpolator = DecelerateInterpolator()
        }.also { top ->
            ScaleAndFade().apply {
                duration = 350
                addTarget(R.id.aboutBg)
                interpolator = DecelerateInterpolator()
            }.also { centre ->
                Slide(Gravity.BOTTOM).apply {
                    duration = 350
                    addTarget(R.id.links)
                    interpolator = DecelerateInterpolator()
                }.let { bottom ->
                    TransitionSet().apply {
                        addTransition(top)
                        addTransition(centre)
                        addTransition(bottom)
                    }
                }.also {
                    enterTransition = it
                    reenterTransition = it
                }
            }
        }
        // Mirrors the enter set with AccelerateInterpolator, so views speed up as they leave; exit
        // and return share it.
        Slide(Gravity.TOP).apply {
            duration = 350
            addTarget(R.id.aboutTopFrame)
            interpolator = AccelerateInterpolator()
        }.also { top ->
            ScaleAndFade().apply {
                duration = 350
                addTarget(R.id.aboutBg)
                interpolator = AccelerateInterpolator()
            }.also { centre ->
                Slide(Gravity.BOTTOM).apply {
                    duration = 350
                    addTarget(R.id.links)
                    interpolator = AccelerateInterpolator()
                }.let { bottom ->
                    TransitionSet().apply {
                        addTransition(top)
                        addTransition(centre)
                        addTransition(bottom)
                    }
                }.also {
                    exitTransition = it
                    returnTransition = it
                }
            }
        }
    }
    override fun getFragmentTag(): String {
        return FRAGMENT_TAG
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        _binding = AboutScreenBinding.inflate(inflater, container, false)
        // This observes the fragment lifecycle, not the view lifecycle, so it is reached again
        // whenever the view is recreated. LifecycleRegistry ignores an observer that is already
        // added.
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    /**
     * Both setup calls read binding, which onCreateView has just assigned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupOnClicks()
        setupObservers()
    }

}
