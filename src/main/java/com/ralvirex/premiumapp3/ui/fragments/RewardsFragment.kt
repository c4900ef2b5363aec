/*
 * Shows a paginated list of loyalty-card transactions, cross-fading between a progress indicator,
 * an error screen and the list. onViewCreated builds the recycler and requests page zero from
 * LoyaltyController. Results come back as EventBus events to the two @Subscribe handlers, which
 * fill the adapter or reveal the error screen. The inner ScrollListener reads the shared
 * isLoading, isErrorState, currentPage and totalPages fields to decide when to ask for the next
 * page. A Handler swaps the adapter's loading footer for a retry footer after a failed page, and
 * onDestroyView cancels the animators and that pending runnable.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.animation.addListener
import androidx.core.animation.doOnStart
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.RewardsBinding
import com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_ERROR
import com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_SUCCESS
import com.ralvirex.premiumapp3.events.EVENT_INSETS
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.ImageController
import com.ralvirex.premiumapp3.services.LoyaltyController
import com.ralvirex.premiumapp3.services.PreferencesController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.adapters.LoyaltyCardTransactionsRecyclerAdapter
import com.ralvirex.premiumapp3.ui.adapters.PaginationScrollListener
import com.ralvirex.premiumapp3.ui.adapters.RewardRecyclerListener
import com.ralvirex.premiumapp3.utils.ScaleAndFade
import org.greenrobot.eventbus.Subscribe

class RewardsFragment : BaseFragment<RewardsBinding>(), View.OnClickListener, RewardRecyclerListener {

    private var transactionsAdapter: LoyaltyCardTransactionsRecyclerAdapter? = null
    /**
     * The animators are kept in fields so onDestroyView can cancel them and strip their listeners.
     */
    private var animateInError: ValueAnimator? = null
    private var animateInSuccess: ValueAnimator? = null
    private var animateOutError: ValueAnimator? = null
    /**
     * Index of the page last requested; it advances while first-load pages hold only zero amounts,
     * and on each paging request from loadMoreItems.
     */
    private var currentPage = START_PAGE
    /**
     * Stays true until a page with valid amounts, or the last page, has been handled; while true,
     * errors show the full error screen and successes set up the balance and page count.
     */
    private var firstLoad = true
    /**
     * The first loadMoreItems call only clears this flag and requests nothing.
     */
    private var firstScroll = true
    /**
     * Set when a paging request fails while the loading footer is shown, and read by
     * ScrollListener; cleared on success or when the error screen is dismissed.
     */
    private var isErrorState = false
    private var isLoading = false
    private var totalPages = 0

    private val handler: Handler = Handler()

    /**
     * Posted RETRY_DELAY after a paging error so the loading footer stays briefly before the retry
     * footer replaces it; onDestroyView removes it if still pending.
     */
    private val removeProgress: Runnable = Runnable {
        transactionsAdapter?.removeLoadingFooter()
        transactionsAdapter?.addRetryFooter()
    }

    /**
     * Fades the error screen in and the progress view out after a 350 ms delay; the try-again
     * button becomes clickable again only once the fade ends, and the end callback checks _binding
     * before touching views.
     */
    private fun animateErrorViewsIn() {
        with(binding) {
            animateInError = ValueAnimator.ofFloat(0f, 1f).apply {
                startDelay = 350
                interpolator = DecelerateInterpolator()
                duration = 350
                addUpdateListener {
                    rewardsErrorScreen.root.alpha = it.animatedValue as Float
                    rewardsProgress.alpha = 1f - it.animatedValue as Float
                }
                doOnStart {
                    rewardsErrorScreen.root.visibility = View.VISIBLE
                }
                addListener(onEnd = {
                    if (_binding != null) {
                        rewardsProgress.visibility = View.GONE
                        rewardsErrorScreen.rewardsErrorTryAgain.isClickable = true
                    }
                })
                start()
            }
        }
    }

    /**
     * Reverses the error fade, then requests currentPage again, so the page that failed is the one
     * retried.
     */
    private fun animateErrorViewsOut() {
        isErrorState = false
        with(binding) {
            animateOutError = ValueAnimator.ofFloat(1f, 0f).apply {
                interpolator = AccelerateInterpolator()
                duration = 350
                addUpdateListener {
                    rewardsErrorScreen.root.alpha = it.animatedValue as Float
                    rewardsProgress.alpha = 1f - it.animatedValue as Float
                }
                doOnStart {
                    rewardsProgress.visibility = View.VISIBLE
                }
                addListener(onEnd = {
                    if (_binding != null) {
                        rewardsErrorScreen.root.apply {
                            visibility = View.GONE
                            LoyaltyController.getLoyaltyCardTransactions(currentPage)
                        }
                    }
                })
                start()
            }
        }
    }

    /**
     * The title is hidden together with the progress bar once the success screen is fully shown.
     */
    private fun animateSuccessViewsIn(screen: View, title: View, progressBar: View) {
        animateInSuccess = ValueAnimator.ofFloat(0f, 1f).apply {
            startDelay = 350
            interpolator = DecelerateInterpolator()
            duration = 350
            addUpdateListener {
                screen.alpha = it.animatedValue as Float
                progressBar.alpha = 1f - it.animatedValue as Float
            }
            doOnStart {
                screen.visibility = View.VISIBLE
            }
            addListener(onEnd = {
                if (_binding != null) {
                    progressBar.visibility = View.GONE
                    title.visibility = View.GONE
                }
            })
            start()
        }
    }

    /**
     * Replaces the exit transition from setupAnimations so that only the success screen scales and
     * fades when leaving with the list visible.
     */
    private fun backAnimationSetup() {
        exitTransition = ScaleAndFade().apply {
            addTarget(R.id.rewardsSuccessScreen)
        }
        returnTransition = exitTransition
    }

    override fun getFragmentTag(): String {
        return FRAGMENT_TAG
    }

    @Subscribe
    fun handleEventInset(eventInsets: EVENT_INSETS? = null) {
        if (null == _binding) {
            return
        }
        if (PresentationController.hasInsets) {
            binding.root.setPadding(0, PresentationController.insets.systemWindowInsetTop, 0, 0)
        }
    }

    private fun tryAgainErrorOnClick() {
        // Disabled to stop repeated requests while fading out; animateErrorViewsIn re-enables it.
        binding.rewardsErrorScreen.rewardsErrorTryAgain.isClickable = false
        animateErrorViewsOut()
    }

    /**
     * Must run before the first request so the adapter exists when the success event arrives.
     */
    private fun updateUI() {
        val mLayoutManager = LinearLayoutManager(requireContext())
        with(binding) {
            with(rewardsErrorScreen) {
                rewardsErrorTryAgain.setTextColor(
                    ColorStateList.valueOf(
                        SettingsController.loyaltyColour2
                    )
                )
                rewardsErrorGiftStars.setImageBitmap(
                    ImageController.addRewardsGradient(
                        ImageController.getBitmapFromDrawableResource(
                            requireContext(),
                            R.drawable.ic_gift_stars
                        ), ImageController.RewardGraphic.STARS
                    )
                )
                rewardsErrorGiftImage.setImageBitmap(
                    ImageController.addRewardsGradient(
                        ImageController.getBitmapFromDrawableResource(
                            requireContext(),
                            R.drawable.ic_gift
                        ), ImageController.RewardGraphic.GIFT
                    )
                )
                rewardsErrorLine.setImageBitmap(
                    ImageController.addRewardsGradient(
                        ImageController.getBitmapFromDrawableResource(
                            requireContext(),
                            R.drawable.ic_rewards_line
                        ), ImageController.RewardGraphic.LINE
                    )
                )
                rewardsErrorLine.background =
                    ImageController.getRewardsGradientDrawable(0f)
                rewardsErrorTryAgain.setOnClickListener(this@RewardsFragment)
            }

            transactionsAdapter = LoyaltyCardTransactionsRecyclerAdapter(this@RewardsFragment)
            with(rewardsSuccessScreen) {
                rewardsTransactionsRecycler.apply {
                    adapter = transactionsAdapter
                    layoutManager = mLayoutManager
                }
                // The scroll listener shares the recycler's layout manager.
                rewardsTransactionsRecycler.addOnScrollListener(ScrollListener(mLayoutManager))
            }
            rewardsProgress.start()
        }
    }

    @Subscribe
    fun handleGetLoyaltyCardFromTransactionsError(getLoyaltyCardTransactionsError: EVENT_GET_LOYALTY_CARD_TRANSACTIONS_ERROR) {
        if (firstLoad) {
            animateErrorViewsIn()
        }
        transactionsAdapter?.run {
            if (isLoadingFooterAdded) {
                isErrorState = true
                this@RewardsFragment.handler.postDelayed(removeProgress, RETRY_DELAY)
            }
        }
        isLoading = false
    }

    private fun isValidAmount(amount: Double) = amount != INVALID_AMOUNT

    @Subscribe
    fun handleGetLoyaltyCardFromTransactionsSuccess(getLoyaltySuccess: EVENT_GET_LOYALTY_CARD_TRANSACTIONS_SUCCESS) {
        // The handler asserts that transactions, the reward scheme and its balance, reward
        // balance, threshold and per-unit values are all non-null.
        with(getLoyaltySuccess.payload.transactions!!) {
            if (firstLoad) {
                // The saved balance is read before being overwritten so the two can be compared
                // for playAnimation.
                val loadLoyaltyBalance = PreferencesController.loadLoyaltyBalance()
                getLoyaltySuccess.payload.loyaltyRewardScheme!!.run {
                    val updatedBalance = balance!!
                    PreferencesController.saveLoyaltyBalance(updatedBalance)
                    // Pages are counted in blocks of 50 with integer division; for example
                    // totalCount 120 gives 120 / 50 + 1 = 3 pages (0 to 2), and totalCount 100
                    // also gives 3.
                    totalPages = getLoyaltySuccess.payload.totalCount / 50 + 1
                    val lastPage = totalPages - 1
                    transactionsAdapter?.run {
                        setSchemeType(isCashScheme())
                        setBalance(updatedBalance)
                        setRewardBalance(rewardBalance!!)
                        setThreshold(rewardThreshold!!)
                        setRewardPerUnit(rewardPerUnit!!)
                        // The balance animation plays only when the balance grew since the last
                        // save and either the setting allows it or BookingController reports a
                        // balance above the quote.
                        playAnimation = (
                            loadLoyaltyBalance < updatedBalance &&
                                    (SettingsController.allowLoyaltyBelowQuote()
                                            || BookingController.isLoyaltyBalanceGreaterThanQuote())
                        )
                    }
                    // Pages holding only zero-amount transactions are skipped until the last page
                    val containsOnlyInvalidAmounts = filter {
                        isValidAmount(it.amount ?: INVALID_AMOUNT)
                    }.isEmpty()
                    // When the last page holds no valid amounts, paging stops, because the scroll
                    // listeners are cleared, and the no-data text is shown.
                    if (containsOnlyInvalidAmounts && currentPage == lastPage) {
                        firstLoad = false
                        with(binding.rewardsSuccessScreen) {
                            rewardsTransactionsRecycler.clearOnScrollListeners()
                            rewardsNoDataDivider.visibility = View.VISIBLE
                            rewardsNoDataTxt.visibility = View.VISIBLE
                            animateSuccessViewsIn(
                                binding.rewardsSuccessScreen.root,
                                binding.rewardsTitle,
                                binding.rewardsProgress
                            )
                        }
                    } else if (containsOnlyInvalidAmounts && currentPage < lastPage) {
                        // firstLoad stays true, so the next result runs this branch again; with 3
                        // pages and pages 0 and 1 all zero, requests go out for page 1 and then
                        // page 2.
                        currentPage++
                        LoyaltyController.getLoyaltyCardTransactions(currentPage)
                    } else {
                        firstLoad = false
                        // A null amount is treated as INVALID_AMOUNT, so only non-zero amounts
                        // reach the adapter.
                        filter { isValidAmount(it.amount ?: INVALID_AMOUNT) }.run {
                            transactionsAdapter!!.addAll(this)
                            animateSuccessViewsIn(
                                binding.rewardsSuccessScreen.root,
                                binding.rewardsTitle,
                                binding.rewardsProgress
                            )
                        }
                    }
                }
            } else {
                // Later pages replace the loading footer with their valid rows; a page of zeros
                // only removes the footer.
                filter { isValidAmount(it.amount ?: INVALID_AMOUNT) }.run {
                    transactionsAdapter!!.removeLoadingFooter()
                    transactionsAdapter!!.addAll(this)
                }
            }
            isLoading = false
            isErrorState = false
        }
    }

    override fun onBackKeyPressed() {
        // The success-only exit transition is used only when the list is on screen; otherwise the
        // transitions from setupAnimations stay.
        if (binding.rewardsSuccessScreen.root.visibility == View.VISIBLE) {
            backAnimationSetup()
        }
        PresentationController.popBackStack()
    }

    override fun onClick(view: View) {
        (_binding ?: return).rewardsErrorScreen.rewardsErrorTryAgain.run {
            when (view) {
                this -> tryAgainErrorOnClick()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RewardsBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Each animator is cancelled and loses its update listeners, and the pending footer swap is
     * removed, before the base class handles the view teardown.
     */
    override fun onDestroyView() {
        animateInSuccess?.run {
            if (isRunning) {
                cancel()
            }
            removeAllUpdateListeners()
        }
        animateInError?.run {
            if (isRunning) {
                cancel()
            }
            removeAllUpdateListeners()
        }
        animateOutError?.run {
            if (isRunning) {
                cancel()
            }
            removeAllUpdateListeners()
        }
        animateInSuccess = null
        animateInError = null
        animateOutError = null
        handler.removeCallbacks(removeProgress)
        super.onDestroyView()
    }

    override fun onRetryClick(retryBtn: View) {
        // The button is disabled at once to prevent duplicate requests. currentPage was already
        // advanced by loadMoreItems, so the failed page is requested again.
        retryBtn.isClickable = false
        transactionsAdapter!!.run {
            removeRetryFooter()
            addLoadingFooter()
        }
        LoyaltyController.getLoyaltyCardTransactions(currentPage)
    }

    override fun onShowInfoClick() {
        PresentationController.showRewardsInfoDialogFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Insets are applied and the UI is built before page zero is requested.
        handleEventInset()
        updateUI()
        LoyaltyController.getLoyaltyCardTransactions(START_PAGE)
        EVENT_SET_ACTION_BAR_TITLE(
            false,
            EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK
        )
        EVENT_SHOW_MAP(false)
    }

    /**
     * Entering slides the title from the top and scales the progress view; exiting also fades the
     * error screen. Both run 350 ms, and reenter and return reuse them.
     */
    override fun setupAnimations() {
        enterTransition = TransitionSet().apply {
            duration = 350
            interpolator = DecelerateInterpolator()
            addTransition(Slide(Gravity.TOP).apply { addTarget(R.id.rewardsTitle) })
            addTransition(ScaleAndFade().apply { addTarget(R.id.rewardsProgress) })
        }
        reenterTransition = enterTransition
        exitTransition = TransitionSet().apply {
            duration = 350
            interpolator = AccelerateInterpolator()
            addTransition(Slide(Gravity.TOP).apply { addTarget(R.id.rewardsTitle) })
            addTransition(ScaleAndFade().apply {
                addTarget(R.id.rewardsErrorScreen)
                addTarget(R.id.rewardsProgress)
            })
        }
        returnTransition = exitTransition
    }

    /**
     * Feeds PaginationScrollListener live values from the fragment, so its paging checks always
     * see the current request state.
     */
    inner class ScrollListener(linearLayoutManager: LinearLayoutManager) :
        PaginationScrollListener(linearLayoutManager) {

        override val isErrorState: Boolean get() {
            return this@RewardsFragment.isErrorState
        }

        override val isLastPage: Boolean get() {
            // Before the first success totalPages is 0, so 0 >= -1 holds and no paging happens
            // until the page count is known.
            return currentPage >= totalPages - 1
        }

        override val isLoading: Boolean get() {
            return this@RewardsFragment.isLoading
        }

        /**
         * Each real call marks loading, shows the footer and requests the next page; the error
         * handler and success handler reset isLoading.
         */
        override fun loadMoreItems() {
            if (firstScroll.not()) {
                this@RewardsFragment.isLoading = true
                transactionsAdapter!!.addLoadingFooter()
                currentPage++
                LoyaltyController.getLoyaltyCardTransactions(currentPage)
            }
            firstScroll = false
        }
    }

    companion object {
        /**
         * Transactions whose amount equals this value are never shown.
         */
        private const val INVALID_AMOUNT = 0.0
        const val FRAGMENT_TAG = "RewardsFragment"
        private const val START_PAGE = 0
        /**
         * Delay in milliseconds before the retry footer replaces the loading footer.
         */
        private const val RETRY_DELAY = 1000L

        fun show() {
            PresentationController.show(RewardsFragment(), FRAGMENT_TAG)
        }
    }
}
