// Stand-in for the myPOS-like SDK's cart line (com.fenlalio.mobilepaymentssdk.CartItem): article, quantity
// and unit price, posted as Article_n / Quantity_n / Price_n / Amount_n / Currency_n.
package com.fenlalio.mobilepaymentssdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class CartItem implements Parcelable {
    private final String mArticle;
    private final int mQuantity;
    private final float mPrice;
    private String mCurrency = "";

    public CartItem(String article, int quantity, float price) {
        mArticle = article;
        mQuantity = quantity;
        mPrice = price;
    }

    public float getAmount() {
        return mQuantity * mPrice;
    }

    void setCurrency(String currency) {
        mCurrency = currency;
    }

    List<Pair<String, String>> getCartItemToHTTPPostFormat(int index) {
        String n = String.valueOf(index + 1);
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("Article_" + n, mArticle));
        params.add(new Pair<>("Quantity_" + n, String.valueOf(mQuantity)));
        params.add(new Pair<>("Price_" + n, Utils.formatAmount(mPrice)));
        params.add(new Pair<>("Amount_" + n, Utils.formatAmount(getAmount())));
        params.add(new Pair<>("Currency_" + n, mCurrency));
        return params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mArticle);
        parcel.writeInt(mQuantity);
        parcel.writeFloat(mPrice);
    }

    public static final Creator<CartItem> CREATOR = new Creator<CartItem>() {
        @Override
        public CartItem createFromParcel(Parcel parcel) {
            return new CartItem(parcel.readString(), parcel.readInt(), parcel.readFloat());
        }

        @Override
        public CartItem[] newArray(int size) {
            return new CartItem[size];
        }
    };
}
