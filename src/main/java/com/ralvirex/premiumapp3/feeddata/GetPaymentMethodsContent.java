/*
 * A Gson-mapped payment-method entry that turns its PaymentMethod type into display strings, card
 * details and type checks. Nearly every method dereferences paymentMethod, and the card-specific
 * paths also dereference creditCardData, so CREDIT_CARD entries need card data present.
 * getInvalidPaymentMethod builds a placeholder that isValid rejects. Equality and hashing cover
 * card data, description, the two flags and paymentMethod, but not invoiceMode or
 * showBookingPricesOnComplete.
 */
package com.ralvirex.premiumapp3.feeddata;

import androidx.core.util.ObjectsCompat;

import com.ralvirex.premiumapp3.ApplicationInstance;
import com.ralvirex.premiumapp3.R;
import com.ralvirex.premiumapp3.services.SettingsController;
import com.ralvirex.premiumapp3.utils.PaymentUtility;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class GetPaymentMethodsContent implements Serializable {
    /**
     * This placeholder has id 0 and type INVALID, and every other field stays at its default. For
     * this object getPaymentName and getPaymentDescription both reach their default branches and
     * return "".
     */
    public static GetPaymentMethodsContent getInvalidPaymentMethod() {
        GetPaymentMethodsContent paymentMethodsContent = new GetPaymentMethodsContent();
        paymentMethodsContent.paymentMethod = new PaymentMethod(0L, PaymentMethod.PaymentType.INVALID);
        return paymentMethodsContent;
    }

    @SerializedName("CreditCardData")
    public CreditCardData creditCardData;

    @SerializedName("Description")
    public String description;

    /**
     * Defaults to 0 when the JSON omits it. Only the value 2 is checked anywhere below.
     */
    @SerializedName("InvoiceMode")
    public int invoiceMode = 0;

    @SerializedName("IsDefault")
    public boolean isDefault;

    @SerializedName("IsInUse")
    public boolean isInUse;

    @SerializedName("PaymentMethodId")
    public PaymentMethod paymentMethod;

    @SerializedName("ShowBookingPricesOnComplete")
    public boolean showBookingPricesOnComplete;

    private static final int INVOICE_MODE_CREDIT_CARD = 2;
    private static final String DATE_FORMAT = "MM/yy";

    /**
     * Returns true only when invoiceMode is 2. Every other mode, including the default 0, gives
     * false.
     */
    public boolean doesTravelAccountRequireCard() {
        return invoiceMode == INVOICE_MODE_CREDIT_CARD;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetPaymentMethodsContent that = (GetPaymentMethodsContent) o;
        // invoiceMode and showBookingPricesOnComplete are left out here, so entries that differ
        // only in those fields compare equal.
        return isDefault == that.isDefault
                && isInUse == that.isInUse
                && ObjectsCompat.equals(creditCardData, that.creditCardData)
                && ObjectsCompat.equals(description, that.description)
                && ObjectsCompat.equals(paymentMethod, that.paymentMethod);
    }

    public int getCV2Length() {
        // Any type other than CREDIT_CARD returns 0 before the card-type lookup, so a missing
        // creditCardData does not matter for those types.
        return getPaymentType() == PaymentMethod.PaymentType.CREDIT_CARD ? getCreditCardDataCardType().getCv2Length() : 0;
    }

    public CreditCardData.CardTypes getCreditCardDataCardType() {
        return creditCardData.getCreditCardDataCardType();
    }

    public CreditCardData.PaymentMethod getCreditCardPaymentMethod() {
        return creditCardData.paymentMethod;
    }

    /**
     * Builds the subtitle shown under the payment name, choosing the text by payment type.
     */
    public String getPaymentDescription() {
        switch (paymentMethod.getPaymentType()) {
            case CASH:
                return SettingsController.getPayInTaxiDescription();

            case CREDIT_CARD:
                // An expired card shows the card_expired string instead of a date.
                if (creditCardData.isExpired()) {
                    return ApplicationInstance.getContext().getString(R.string.card_expired);
                }

                // A new MM/yy formatter is built on each call in the default locale. A March
                // expiry therefore shows as 03, a slash and the year's last two digits, after
                // card_expires and a space.
                return ApplicationInstance.getContext().getString(R.string.card_expires) + " " + new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(creditCardData.getCreditCardExpiryDate().getTime());

            case GOOGLE_PAY:
                return ApplicationInstance.getContext().getString(R.string.google_pay_description_mobile);

            case PAYPAL:
                return description;

            // The three account types share one description string.
            case PERSONAL_ACCOUNT:
            case PURSE_ACCOUNT:
            case TRAVEL_ACCOUNT:
                return ApplicationInstance.getContext().getString(R.string.account_description);

            // Any type not listed, including INVALID, yields "".
            default:
                return "";
        }
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public long getPaymentMethodId() {
        return paymentMethod.getPaymentMethodId();
    }

    public int getPaymentMethodType() {
        return paymentMethod.getType();
    }

    public String getPaymentName() {
        String paymentName;

        switch (paymentMethod.getPaymentType()) {
            case CASH:
                return ApplicationInstance.getContext().getString(R.string.pay_in_taxi_title);

            case CREDIT_CARD:
                // Stays "" when no last-four digits were supplied, so the result can be just a
                // brand prefix or empty.
                paymentName = "";
                if (creditCardData.creditCardLastFour != null) {
                    // Adds a space, a horizontal ellipsis and the digits PaymentUtility returns,
                    // for example " …1234".
                    paymentName = " \u2026" + PaymentUtility.getCreditCardLastFour(creditCardData.creditCardLastFour);
                }

                String prefix;
                // Only DISCOVER and VISA_ELECTRON get a brand title. All other card types get no
                // prefix.
                switch (creditCardData.getCreditCardDataCardType()) {
                    case DISCOVER:
                        prefix = ApplicationInstance.getContext().getString(R.string.discover_title);
                        break;

                    case VISA_ELECTRON:
                        prefix = ApplicationInstance.getContext().getString(R.string.electron_title);
                        break;

                    default:
                        prefix = "";
                        break;
                }

                // For a Visa Electron card this gives the electron_title string followed by " …"
                // and the digits. A Visa card gives only " …" and the digits.
                paymentName = prefix + paymentName;
                break;

            case GOOGLE_PAY:
                paymentName = ApplicationInstance.getContext().getString(R.string.google_pay_title);
                break;

            case PAYPAL:
                paymentName = ApplicationInstance.getContext().getString(R.string.paypal_title);
                break;

            // Cash returns early, and other types not listed, such as the accounts, fall back to
            // the server description, or to "" when it is null.
            default:
                if (description != null) {
                    paymentName = description;
                    break;
                } else {
                    return "";
                }
        }

        return paymentName;
    }

    @NotNull
    public PaymentMethod.PaymentType getPaymentType() {
        return paymentMethod.getPaymentType();
    }

    public boolean hasCardData() {
        return creditCardData != null;
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(creditCardData, description, isDefault, isInUse, paymentMethod);
    }

    public boolean isAccount() {
        return paymentMethod.getPaymentType().isAccount();
    }

    public boolean isApplePay() {
        return paymentMethod.getPaymentType().isApplePay();
    }

    public boolean isCard() {
        return paymentMethod.getPaymentType().isCard();
    }

    public boolean isCash() {
        return paymentMethod.getPaymentType().isCash();
    }

    public boolean isGooglePay() {
        return paymentMethod.getPaymentType().isGooglePay();
    }

    public boolean isPayPal() {
        return paymentMethod.getPaymentType().isPayPal();
    }

    public boolean isPersonalAccount() {
        return paymentMethod.getPaymentType().isPersonalAccount();
    }

    public boolean isTravelAccount() {
        // Compares the type directly instead of calling a predicate on PaymentType as the
        // neighbouring checks do.
        return paymentMethod.getPaymentType() == PaymentMethod.PaymentType.TRAVEL_ACCOUNT;
    }

    public boolean isValid() {
        // Both the INVALID placeholder and Apple Pay entries count as unusable. Every other type
        // is valid.
        return getPaymentType() != PaymentMethod.PaymentType.INVALID && !isApplePay();
    }
}
