package com.ralvirex.premiumapp3.viewmodels

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.events.EVENT_PAYMENT_METHODS_UPDATED
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SET_DEFAULT_PAYMENT_RESPONSE_ERROR
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.feeddata.GetPaymentMethodsContent
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.wallets.WalletController
import com.ralvirex.premiumapp3.ui.fragments.AddAccountFragment
import com.ralvirex.premiumapp3.ui.fragments.SelectPaymentFragment
import com.ralvirex.premiumapp3.ui.fragments.registration.AddPayPalAccountFragment
import org.greenrobot.eventbus.Subscribe

class SelectPaymentViewModel : BaseViewModel() {
    companion object {
        private const val ALLOW_CASH = "ALLOW_CASH"
        private const val ALLOW_ACCOUNT = "ALLOW_ACCOUNT"
        private const val OPEN_ADD_PAYMENT = "OPEN_ADD_PAYMENT"

        fun show(tag: String, allowCash: Boolean, allowAccount: Boolean, openAddPayment: Boolean) {
            val bundle = Bundle()
            bundle.putBoolean(ALLOW_CASH, allowCash)
            bundle.putBoolean(ALLOW_ACCOUNT, allowAccount)
            bundle.putBoolean(OPEN_ADD_PAYMENT, openAddPayment)
            PresentationController.show(SelectPaymentFragment(), tag, bundle)
        }
    }

    data class AllowedTypes(val cash: Boolean, val account: Boolean, val card: Boolean, val openAddPayment: Boolean)

    val cardsLiveData = MutableLiveData<ArrayList<GetPaymentMethodsContent>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val allowedTypesLiveData = MutableLiveData<AllowedTypes>()

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
        post(allowedTypesLiveData, AllowedTypes(
            parameters.getBoolean(ALLOW_CASH),
            parameters.getBoolean(ALLOW_ACCOUNT),
            WalletController.isCardEnabled(),
            parameters.getBoolean(OPEN_ADD_PAYMENT)
        ))
        updateCards()
    }

    private fun updateCards() {
        val methods = WalletController.getPaymentMethods()
        post(loadingLiveData, methods == null)
        val allowCash = parameters.getBoolean(ALLOW_CASH)
        val allowAccount = parameters.getBoolean(ALLOW_ACCOUNT)
        post(cardsLiveData, ArrayList((methods ?: emptyList<GetPaymentMethodsContent>()).filter {
            it.isInUse && (allowCash || !it.isCash) && (allowAccount || !it.isAccount)
        }))
    }

    fun onPaymentMethodClicked(paymentMethod: GetPaymentMethodsContent) {
        if (paymentMethod.isCard && paymentMethod.creditCardData?.isExpired == true) return WalletController.onExpiredCardSelected(paymentMethod)
        BookingController.handlePaymentMethodSelected(paymentMethod)
        PresentationController.popBackStack()
    }

    fun onAddCardClicked() = PresentationController.showAddCardFragment(false, false)

    fun onAddAccountClicked() = AddAccountFragment.show()

    fun onAddPayPalClicked() = AddPayPalAccountFragment.show()

    @Subscribe
    fun handlePaymentMethodsUpdated(event: EVENT_PAYMENT_METHODS_UPDATED) = updateCards()

    @Subscribe
    fun handleSendSetDefaultPaymentMethodError(event: EVENT_SET_DEFAULT_PAYMENT_RESPONSE_ERROR) = post(loadingLiveData, false)
}
