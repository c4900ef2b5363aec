/*
 * Backs a RecyclerView of loyalty-card transactions: position 0 is always a header, then one row
 * per transaction, then an optional loading or retry footer after the last row. The backing list
 * starts with a placeholder transaction, so list indices match adapter positions and the header
 * takes slot 0. The host screen passes balance, reward balance, reward per unit, threshold and
 * scheme type through setters. onCreateViewHolder then picks the threshold or success header by
 * comparing threshold with rewardPerUnit. Headers run a star animation once per playAnimation
 * request, rows fall in once per hash id, and retry and info clicks go back to the
 * RewardRecyclerListener.
 */
package com.ralvirex.premiumapp3.ui.adapters

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.RewardsProgressItemBinding
import com.ralvirex.premiumapp3.databinding.RewardsRetryItemBinding
import com.ralvirex.premiumapp3.databinding.RewardsSuccessHeaderBinding
import com.ralvirex.premiumapp3.databinding.RewardsThresholdHeaderBinding
import com.ralvirex.premiumapp3.databinding.RewardsTransactionsItemBinding
import com.ralvirex.premiumapp3.feeddata.GetLoyaltyCardTransactionsFromDateResult
import com.ralvirex.premiumapp3.services.ImageController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.utils.DateUtility
import com.ralvirex.premiumapp3.utils.FormatUtility
import com.ralvirex.premiumapp3.utils.PaymentUtility
import com.ralvirex.premiumapp3.utils.UiUtility
import com.ralvirex.premiumapp3.utils.dateFormat
import com.mikepenz.iconics.utils.colorInt

import java.util.Objects

class LoyaltyCardTransactionsRecyclerAdapter(
    private val rewardFragment: RewardRecyclerListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the getItemId values of rows that have already animated, so a row bound again after
     * scrolling back does not replay the fall-down animation. Ids are hashes of the transaction,
     * so equal transactions share an id and only the first of them animates.
     */
    private val animatedSet: MutableSet<Long> = HashSet()

    /**
     * The three gradient bitmaps are built once, when the adapter is constructed, and both header
     * types share them; ApplicationInstance.context must already be usable at that point.
     */
    private val starsGradientBitmap = ImageController.addRewardsGradient(
        ImageController.getBitmapFromDrawableResource(ApplicationInstance.context, R.drawable.ic_gift_stars),
        ImageController.RewardGraphic.STARS
    )

    private val giftGradientBitmap = ImageController.addRewardsGradient(
        ImageController.getBitmapFromDrawableResource(ApplicationInstance.context, R.drawable.ic_gift),
        ImageController.RewardGraphic.GIFT
    )

    private val lineGradientBitmap = ImageController.addRewardsGradient(
        ImageController.getBitmapFromDrawableResource(ApplicationInstance.context, R.drawable.ic_rewards_line),
        ImageController.RewardGraphic.LINE
    )

    /**
     * Index 0 is the empty placeholder added in init; position 0 always maps to HEADER, so it is
     * never bound as a row and real transactions start at index 1.
     */
    private val transactionsList: ArrayList<GetLoyaltyCardTransactionsFromDateResult.Transactions> = ArrayList()
    /**
     * Readable from outside but changed only by addLoadingFooter and removeLoadingFooter.
     */
    var isLoadingFooterAdded = false
        private set
    private var isRetryFooterAdded = false
    private var threshold = 0.0
    private var rewardPerUnit = 0.0
    private var rewardBalance = 0.0
    private var balance = 0.0
    private var isCashScheme = false
    /**
     * Set from outside; setUpStarsAnimation clears it on first use, so the stars play on the next
     * header bind only, not on later rebinds.
     */
    var playAnimation = false


    /**
     * Placeholder that reserves list index 0 for the header.
     */
    init {
        transactionsList.add(GetLoyaltyCardTransactionsFromDateResult.Transactions())
    }


    /**
     * Position-based id lookup means the guard depends on transactionsList[pos], so this must only
     * run for row positions, never for a footer position past the list end.
     */
    private fun animate(holder: RecyclerView.ViewHolder, pos: Int) {
        val id = getItemId(pos)

        if(!animatedSet.contains(id)) {
            animatedSet.add(id)
            holder.itemView.startAnimation(
                AnimationUtils.loadAnimation(ApplicationInstance.context, R.anim.item_animation_fall_down)
            )
        }
    }

    private fun animateLoadingFooterIn(holder: RecyclerView.ViewHolder) {
        holder.itemView.startAnimation(
            AnimationUtils.loadAnimation(ApplicationInstance.context, R.anim.item_animation_fall_down)
        )
    }

    private fun animateRetryFooterIn(holder: RecyclerView.ViewHolder) {
        holder.itemView.startAnimation(
            AnimationUtils.loadAnimation(ApplicationInstance.context, R.anim.item_animation_scale_fade_in)
        )
    }

    /**
     * Cycles through the three loyalty colours: element 1 gives (0)%3 = 0 and colour 3, element 2
     * gives colour 2, element 3 gives colour 1, and element 4 starts again at colour 3. Callers
     * start at 1; an input of 0 would give -1 in Kotlin and fall to the else branch.
     */
    private fun getElementColour(element: Int) : Int {
        return when((element - 1) % 3) {
            0 -> SettingsController.loyaltyColour3
            1 -> SettingsController.loyaltyColour2
            else -> SettingsController.loyaltyColour1
        }
    }

    /**
     * Example: with the placeholder plus two transactions (size 3) and a loading footer, position
     * 0 is HEADER, 1 and 2 are ITEM and 3 is LOADING. If both footer flags were set, LOADING wins
     * because it is checked first.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> HEADER
            position == transactionsList.size && isLoadingFooterAdded -> LOADING
            position == transactionsList.size && isRetryFooterAdded -> RETRY
            else -> ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            // The header layout is chosen by exact Double equality, and only when a holder is
            // created. Both headers share the HEADER type, so a recycled header keeps its class
            // even if the setters later change threshold or rewardPerUnit.
            HEADER -> viewHolder = if (threshold != rewardPerUnit) {
                RewardsThresholdHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).let {
                    ThresholdHeaderViewHolder(it)
                }
            } else {
                RewardsSuccessHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).let {
                    SuccessHeaderViewHolder(it)
                }
            }
            ITEM -> viewHolder = RewardsTransactionsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let {
                TransactionsViewHolder(it)
            }
            LOADING -> viewHolder = RewardsProgressItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let {
                LoadingViewHolder(it)
            }
            else -> viewHolder = RewardsRetryItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let {
                RetryViewHolder(it)
            }
        }
        return viewHolder
    }

    /**
     * Dispatch is by holder class rather than view type, so the bound header follows the layout
     * chosen at creation.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SuccessHeaderViewHolder -> {
                holder.bind()
            }
            is ThresholdHeaderViewHolder -> {
                holder.bind()
            }
            is TransactionsViewHolder -> {
                holder.bind(transactionsList[position])
                animate(holder, position)
            }
            is LoadingViewHolder -> {
                holder.bind()
                animateLoadingFooterIn(holder)
            }
            is RetryViewHolder -> {
                holder.bind()
                animateRetryFooterIn(holder)
            }
        }
    }

    /**
     * A footer adds one slot at index transactionsList.size; the placeholder is already counted in
     * the list size.
     */
    override fun getItemCount(): Int {
        return if(isLoadingFooterAdded || isRetryFooterAdded) {
            transactionsList.size + 1
        } else {
            transactionsList.size
        }
    }

    /**
     * Objects.hash wraps the transaction in an array, so the id comes from the Transactions
     * hashCode, and equal entries give equal ids.
     */
    override fun getItemId(position: Int) : Long {
        return Objects.hash(transactionsList[position]).toLong()
    }

    /**
     * The gradient fades from 0 to 1 over 750 ms after a 250 ms delay. Lottie fill colours are
     * overridden for layers "Star 1" to "Star 23" and "Circle 1" to "Circle 17", each taking a
     * colour from getElementColour by its number.
     */
    private fun setUpStarsAnimation(lottieView: LottieAnimationView, starsGradient: ImageView) {
        if(playAnimation) {
            playAnimation = false

            starsGradient.alpha = 0.0F

            ObjectAnimator.ofFloat(starsGradient, View.ALPHA, 0.0F, 1.0F).apply {
                interpolator = LinearInterpolator()
                startDelay = 250L
                duration = 750L
                start()
            }

            // until excludes the upper bound, so i runs from 1 to 23.
            for(i in 1 until 24) {
                lottieView.addValueCallback(
                    KeyPath("Star $i", "Polystar 1", "Fill 1"),
                    LottieProperty.COLOR,
                    ColourCallback(getElementColour(i))
                )
            }

            for(i in 1 until 18){
                lottieView.addValueCallback(
                    KeyPath("Circle $i", "Ellipse 1", "Fill 1"),
                    LottieProperty.COLOR,
                    ColourCallback(getElementColour(i))
                )
            }

            lottieView.playAnimation()
            lottieView.visibility = View.VISIBLE
            lottieView.addAnimatorListener(LottieAnimationListener(lottieView))
        }
    }

    /**
     * Appending at size-1 lands on the old footer slot when a footer is shown; RecyclerView then
     * shifts the footer down one place.
     */
    fun add(transaction: GetLoyaltyCardTransactionsFromDateResult.Transactions){
        transactionsList.add(transaction)
        notifyItemInserted(transactionsList.size - 1)
    }

    /**
     * The range starts right after the last existing row; size is read before addAll for that
     * reason.
     */
    fun addAll(transactions: List<GetLoyaltyCardTransactionsFromDateResult.Transactions>){
        val size = transactionsList.size
        transactionsList.addAll(transactions)
        notifyItemRangeInserted(size, transactions.size)
    }

    /**
     * indexOf uses equals, so only the first matching entry is removed, and an unknown transaction
     * changes nothing.
     */
    fun remove(transaction: GetLoyaltyCardTransactionsFromDateResult.Transactions){
        val position: Int = transactionsList.indexOf(transaction)
        if(position > -1){
            transactionsList.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * itemCount includes the header placeholder and any footer, so this is true only when the list
     * and both footers are all gone.
     */
    fun isEmpty() : Boolean {
        return itemCount == 0
    }

    /**
     * The flag is set before notifying, so getItemCount already includes the new slot at index
     * transactionsList.size.
     */
    fun addLoadingFooter(){
        isLoadingFooterAdded = true
        notifyItemInserted(transactionsList.size)
    }

    fun addRetryFooter(){
        isRetryFooterAdded = true
        notifyItemInserted(transactionsList.size)
    }

    /**
     * The flag is cleared before notifying, so the count already excludes the footer slot at index
     * transactionsList.size.
     */
    fun removeLoadingFooter(){
        isLoadingFooterAdded = false
        notifyItemRemoved(transactionsList.size)
    }

    fun removeRetryFooter(){
        isRetryFooterAdded = false
        notifyItemRemoved(transactionsList.size)
    }

    /**
     * The setters only store values and notify nothing; a header shows new values the next time it
     * is bound.
     */
    fun setBalance(balance: Double){
        this.balance = balance
    }

    fun setRewardBalance(rewardBalance: Double){
        this.rewardBalance = rewardBalance
    }

    fun setRewardPerUnit(rewardPerUnit: Double){
        this.rewardPerUnit = rewardPerUnit
    }

    fun setSchemeType(schemeType: Boolean){
        isCashScheme = schemeType
    }

    fun setThreshold(threshold: Double){
        this.threshold = threshold
    }


    /**
     * The progress indicator is restarted on every bind.
     */
    class LoadingViewHolder(
        private val binding: RewardsProgressItemBinding
    ) : RecyclerView.ViewHolder(
        binding.root
    ) {

        fun bind() {
            binding.let {
                it.progress.start()
            }
        }
    }

    /**
     * An inner class, so the click handler can reach rewardFragment. The retry arrow is tinted
     * with loyaltyColour2 and placed above the button text as its top compound drawable; the !!
     * throws if the drawable resource cannot be loaded.
     */
    inner class RetryViewHolder(
        private val binding: RewardsRetryItemBinding
    ) : RecyclerView.ViewHolder(
        binding.root
    ) {

        fun bind() {
            binding.let {
                val drawableWrap =
                    DrawableCompat.wrap(
                        ContextCompat.getDrawable(
                            it.rewardsRetryItemButton.context,
                            R.drawable.ic_retry_arrows
                        )!!
                    )

                DrawableCompat.setTint(
                    drawableWrap,
                    SettingsController.loyaltyColour2
                )

                it.rewardsRetryItemButton.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    drawableWrap,
                    null,
                    null
                )

                it.rewardsRetryItemButton.setTextColor(SettingsController.loyaltyColour2)

                // The button itself is passed to the listener, which can use it as the clicked
                // view.
                it.rewardsRetryItemButton.setOnClickListener { _ ->
                    rewardFragment.onRetryClick(it.rewardsRetryItemButton)
                }
            }
        }
    }

    /**
     * Shows the spendable balance, the reward balance and the threshold, formatted as money or
     * points by isCashScheme, over gradient artwork.
     */
    inner class ThresholdHeaderViewHolder(
        private val binding: RewardsThresholdHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            binding.let {
                val backgroundDrawable =
                    ImageController.getRewardsGradientDrawable(0.0F)

                val cornerRadius =
                    ApplicationInstance.context.resources.getDimensionPixelSize(R.dimen.rewards_card_outer_radius).toFloat()
                // GradientDrawable radii come as x/y pairs in the order top-left, top-right,
                // bottom-right, bottom-left, so only the bottom-right corner is rounded.
                backgroundDrawable.cornerRadii =
                    floatArrayOf(
                        0f,
                        0f,
                        0f,
                        0f,
                        cornerRadius,
                        cornerRadius,
                        0f,
                        0f
                    )

                it.rewardsThresholdGiftStars.setImageBitmap(starsGradientBitmap)
                it.rewardsThresholdGiftImage.setImageBitmap(giftGradientBitmap)
                it.rewardsThresholdLine.setImageBitmap(lineGradientBitmap)
                // The line gets its own gradient drawable, so the card's corner radii do not apply
                // to it.
                it.rewardsThresholdLine.background =
                    ImageController.getRewardsGradientDrawable(0.0F)
                it.rewardsThresholdSpendableCard.background =
                    backgroundDrawable

                it.rewardsThresholdDateIcon.icon?.colorInt = SettingsController.loyaltyColour2
                it.rewardsThresholdBalanceIcon.icon?.colorInt = SettingsController.loyaltyColour2
                it.rewardsThresholdAmountIcon.icon?.colorInt = SettingsController.loyaltyColour2
                it.rewardsThresholdFindOutHow.setOnClickListener {
                    rewardFragment.onShowInfoClick()
                }

                // Dark text is used when the utility reports that white on loyaltyColour2 falls
                // below the minimum contrast; otherwise white text is used.
                if (UiUtility.isWhiteContrastRatioBelowMinimum(SettingsController.loyaltyColour2)) {
                    it.rewardsThresholdSpendableTitle.setTextColor(
                        ContextCompat.getColor(
                            ApplicationInstance.context,
                            R.color.darkTextHeader
                        )
                    )
                    it.rewardsThresholdSpendableValue.setTextColor(
                        ContextCompat.getColor(
                            ApplicationInstance.context,
                            R.color.darkTextBody
                        )
                    )
                } else {
                    it.rewardsThresholdSpendableTitle.setTextColor(
                        ContextCompat.getColor(
                            ApplicationInstance.context,
                            R.color.white
                        )
                    )
                    it.rewardsThresholdSpendableValue.setTextColor(
                        ContextCompat.getColor(
                            ApplicationInstance.context,
                            R.color.white
                        )
                    )
                }

                // The spendable value is always formatted as a price. The reward balance and
                // threshold below are prices for a cash scheme and point counts otherwise.
                it.rewardsThresholdSpendableValue.text = PaymentUtility.getFormattedPrice(
                    SettingsController.defaultCurrency,
                    balance
                )

                if (isCashScheme) {
                    it.rewardsThresholdBalanceValue.text = PaymentUtility.getFormattedPrice(
                        SettingsController.defaultCurrency,
                        rewardBalance
                    )

                    it.rewardsThresholdValue.text = PaymentUtility.getFormattedPrice(
                        SettingsController.defaultCurrency,
                        threshold
                    )
                } else {
                    it.rewardsThresholdBalanceValue.text =
                        FormatUtility.formatPoints(rewardBalance)
                    it.rewardsThresholdValue.text =
                        FormatUtility.formatPoints(threshold)
                }

                // Does nothing unless playAnimation is set; the success header shares the same
                // one-shot flag.
                setUpStarsAnimation(it.rewardsThresholdAnimation, it.rewardsThresholdGiftStars)
            }
        }
    }

    /**
     * Chosen when threshold equals rewardPerUnit. It shows only the balance, with the same
     * artwork, icon colours and info click as the threshold header.
     */
    inner class SuccessHeaderViewHolder(
        private val binding: RewardsSuccessHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            binding.let {
                it.rewardsSuccessGiftStars.setImageBitmap(starsGradientBitmap)
                it.rewardsSuccessGiftImage.setImageBitmap(giftGradientBitmap)
                it.rewardsSuccessLine.setImageBitmap(lineGradientBitmap)

                it.rewardsSuccessBalanceValue.text = PaymentUtility.getFormattedPrice(
                    SettingsController.defaultCurrency,
                    balance
                )

                it.rewardsSuccessDateIcon.icon?.colorInt = SettingsController.loyaltyColour2
                it.rewardsSuccessBalanceIcon.icon?.colorInt = SettingsController.loyaltyColour2
                it.rewardsSuccessAmountIcon.icon?.colorInt = SettingsController.loyaltyColour2
                it.rewardsSuccessFindOutHow.setOnClickListener {
                    rewardFragment.onShowInfoClick()
                }

                setUpStarsAnimation(it.rewardsSuccessAnimation, it.rewardsSuccessGiftStars)
            }
        }
    }

    /**
     * A null amount is shown as 0.0, while a null balance throws at the !! when the row is bound.
     */
    inner class TransactionsViewHolder(
        private val binding : RewardsTransactionsItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(entry: GetLoyaltyCardTransactionsFromDateResult.Transactions) {
            binding.let {
                it.rewardsTransactionsDate.text =
                    dateFormat(DateUtility.parseServerDate(entry.serverTime))

                it.rewardsTransactionsAmount.text = PaymentUtility.getFormattedPrice(
                    SettingsController.defaultCurrency,
                    entry.amount ?: 0.0
                )

                it.rewardsTransactionsBalance.text = PaymentUtility.getFormattedPrice(
                    SettingsController.defaultCurrency,
                    entry.balance!!
                )
            }
        }
    }

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; any value
     * other than HEADER, ITEM or LOADING builds a retry footer.
     */
    companion object {
        private const val HEADER = 0
        private const val ITEM = 1
        private const val LOADING = 2
        private const val RETRY = 3
    }
}
