/*
 * Renders a navigation drawer's header and menu from a DrawerViewModel, which is created lazily
 * with the fragment's parameters and registered as a lifecycle observer when the view is inflated.
 * onViewCreated then attaches the menu adapter, click listeners and LiveData observers bound to
 * the view lifecycle, in that order. Each observer callback copies one piece of view model state
 * (top padding, name, icon, version, images, login state) into the binding. Clicks flow the other
 * way, from matched views to view model handler methods.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.NavigationDrawerBinding
import com.ralvirex.premiumapp3.ui.adapters.DrawerRecyclerAdapter
import com.ralvirex.premiumapp3.viewmodels.DrawerViewModel

class DrawerFragment : BaseFragment<NavigationDrawerBinding>(), View.OnClickListener {

    override fun getFragmentTag() = FRAGMENT_TAG

    /**
     * NONE skips synchronization, so the first access must come from the main thread.
     * setParameters runs on each fragment instance's first access, even when the provider hands
     * back a view model retained from an earlier instance.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        val model = ViewModelProvider(this)[DrawerViewModel::class.java]
        model.setParameters(parameters)
        model
    }

    /**
     * Nullable because it is only created in onViewCreated; onLoggedInChanged dereferences it with
     * !!, so observers must be registered after it is assigned.
     */
    private var drawerAdapter: DrawerRecyclerAdapter? = null

    private fun setUpImageObservers() {
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed and avoids
        // stacking duplicate observers when the view is recreated.
        viewModel.profileImageLiveData.observe(viewLifecycleOwner, ::onUserImageChanged)
        viewModel.backgroundImageLiveData.observe(viewLifecycleOwner, ::onBackgroundImageChanged)
    }

    private fun setUpIsLoggedInObserver() {
        viewModel.isLoggedInLiveData.observe(viewLifecycleOwner, ::onLoggedInChanged)
    }

    private fun setupListeners() {
        binding.apply {
            userInfoImageBlank.setOnClickListener(this@DrawerFragment)
            userInfoImage.setOnClickListener(this@DrawerFragment)
            aboutCompanyLayout.setOnClickListener(this@DrawerFragment)
            userInfoImageContainer.setOnClickListener(this@DrawerFragment)
            nameBar.setOnClickListener(this@DrawerFragment)
            btnSignOut.setOnClickListener(this@DrawerFragment)
            btnCallUs.setOnClickListener(this@DrawerFragment)
            minimumRequirements.setOnClickListener(this@DrawerFragment)

        }
    }

    private fun setupObservers() {
        viewModel.apply {
            topPaddingLiveData.observe(viewLifecycleOwner, ::onTopPaddingChanged)
            fullNameLiveData.observe(viewLifecycleOwner, ::onFirstNameChanged)
            isNationalAppLiveData.observe(viewLifecycleOwner, ::onIgoIconVisibilityChanged)

            appVersionLiveData.observe(viewLifecycleOwner, ::onAppVersionChanged)
            setUpIsLoggedInObserver()
            setUpImageObservers()
        }
    }

    override fun setupAnimations() {
    }

    override fun onClick(view: View?) {
        // Clicks arriving after the view is destroyed are ignored
        _binding?.run {
            when (view) {
                nameBar -> {
                    viewModel.onNameBarClicked()
                }

                btnSignOut -> {
                    viewModel.onLogOutClicked()
                }

                btnCallUs -> {
                    viewModel.onCallTelephoneClicked()
                }

                // Both the blank placeholder and the real photo open the camera, so whichever of
                // the two is currently shown handles the tap.
                userInfoImageBlank, userInfoImage -> {
                    viewModel.onShowCameraClicked()
                }

                aboutCompanyLayout -> {
                    viewModel.onAboutCompanyClicked()
                }

                minimumRequirements -> {
                    viewModel.onMinimumRequirementsClicked()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = NavigationDrawerBinding.inflate(inflater, container, false)
        // This is the first read of viewModel, so the view model is created and given its
        // parameters here, before any LiveData is observed.
        lifecycle.addObserver(viewModel)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        drawerAdapter = DrawerRecyclerAdapter(requireContext())
        binding.leftDrawer.apply {
            layoutManager = LinearLayoutManager(requireContext())
            overScrollMode = View.OVER_SCROLL_NEVER
            adapter = drawerAdapter
        }
        setupListeners()
        setupObservers()
    }

    private fun onBackgroundImageChanged(bitmap: Bitmap?) {
        binding.apply {
            bitmap?.let {
                headerBackground.setImageBitmap(it)
            }
            // Visibility follows null-ness: a null bitmap hides the background and gradient, while
            // the ImageView keeps whatever bitmap it was last given.
            headerBackground.isVisible = bitmap != null
            nameBarGradient.isVisible = bitmap != null
        }
    }

    private fun onUserImageChanged(drawable: RoundedBitmapDrawable?) {
        binding.apply {
            drawable?.let {
                userInfoImage.setImageDrawable(it)
            }
            // isInvisible keeps layout space, so swapping the placeholder for the photo container
            // does not shift the header; exactly one of the two is shown.
            userInfoImageBlank.isInvisible = drawable != null
            userInfoImageContainer.isInvisible = drawable == null
        }
    }

    private fun onLoggedInChanged(isLoggedIn: Boolean) {
        binding.apply {
            // Being logged out hides the whole drawer content and resets the avatar to the
            // placeholder state, whatever image was previously shown.
            root.isVisible = isLoggedIn
            if (isLoggedIn) {
                aboutCompany.text =
                    getString(R.string.about, getString(R.string.premium_app_name))
                // Relies on onViewCreated assigning the adapter before setupObservers is called.
                drawerAdapter!!.updateMenuItems()
            } else {
                userInfoImageBlank.visibility = View.VISIBLE
                userInfoImageContainer.visibility = View.INVISIBLE
            }
        }

    }

    private fun onTopPaddingChanged(paddingTop: Int) {
        binding.apply {
            // Left, right and bottom are forced to zero, replacing any padding the layout defined
            // for userInfo.
            userInfo.setPadding(0, paddingTop, 0, 0)
        }

    }

    private fun onFirstNameChanged(firstName: String?) {
        binding.userFirstName.text = firstName
    }

    private fun onIgoIconVisibilityChanged(isNational: Boolean) {
        binding.igoIcon.isVisible = isNational
    }

    private fun onAppVersionChanged(spannable: SpannableString?) {
        binding.appVersion.text = spannable
    }


    companion object {
        /**
         * Returned by getFragmentTag to identify this fragment.
         */
        const val FRAGMENT_TAG = "DrawerFragment"
    }
}
