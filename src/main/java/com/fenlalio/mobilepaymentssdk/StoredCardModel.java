/*
 * Holds five strings describing a stored card and carries them between components either as a
 * Parcel or as a JSON object. The JSON keys are cardToken, cardCustomName, cardType,
 * cardPanLastDigits and cardExpDate. The no-argument constructor starts every field as an empty
 * string, while the Parcel and JSON constructors take whatever they read.
 */
package com.fenlalio.mobilepaymentssdk;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class StoredCardModel implements Parcelable {
    /**
     * StoreCardActivity fills the token from the store response, the expiry in MMYY order and the
     * type as the name from Utils.getCardTypeName.
     */
    private String mCardToken, mCardCustomName, mCardType, mCardPanLastDigits, mCardExpDate;

    public StoredCardModel() {
        this.mCardToken = "";
        this.mCardCustomName = "";
        this.mCardType = "";
        this.mCardPanLastDigits = "";
        this.mCardExpDate = "";
    }

    public String getCardCustomName() {
        return this.mCardCustomName;
    }

    public String getCardExpDate() {
        return this.mCardExpDate;
    }

    public String getCardPanLastDigits() {
        return this.mCardPanLastDigits;
    }

    public String getCardToken() {
        return this.mCardToken;
    }

    public String getCardType() {
        return this.mCardType;
    }

    public void setCardCustomName(String cardCustomName) {
        this.mCardCustomName = cardCustomName;
    }

    public void setCardExpDate(String cardExpDate) {
        this.mCardExpDate = cardExpDate;
    }

    public void setCardPanLastDigits(String cardPanLastDigits) {
        this.mCardPanLastDigits = cardPanLastDigits;
    }

    public void setCardToken(String cardToken) {
        this.mCardToken = cardToken;
    }

    public void setCardType(String cardType) {
        this.mCardType = cardType;
    }

    /**
     * Uses the same keys the JSON constructor reads, so its output can be passed back through
     * toString into that constructor.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cardToken", this.mCardToken);
            jsonObject.put("cardCustomName", this.mCardCustomName);
            jsonObject.put("cardType", this.mCardType);
            jsonObject.put("cardPanLastDigits", this.mCardPanLastDigits);
            jsonObject.put("cardExpDate", this.mCardExpDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        // 0 signals that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mCardToken);
        parcel.writeString(this.mCardCustomName);
        parcel.writeString(this.mCardType);
        parcel.writeString(this.mCardPanLastDigits);
        parcel.writeString(this.mCardExpDate);
    }

    public static final Parcelable.Creator<StoredCardModel> CREATOR = new Parcelable.Creator<StoredCardModel>() {
        @Override
        public StoredCardModel createFromParcel(Parcel parcel) {
            return new StoredCardModel(parcel);
        }

        @Override
        public StoredCardModel[] newArray(int i) {
            return new StoredCardModel[i];
        }
    };

    /**
     * Used by CREATOR and reads the strings in the order writeToParcel wrote them.
     */
    public StoredCardModel(Parcel parcel) {
        this.mCardToken = parcel.readString();
        this.mCardCustomName = parcel.readString();
        this.mCardType = parcel.readString();
        this.mCardPanLastDigits = parcel.readString();
        this.mCardExpDate = parcel.readString();
    }

    /**
     * If the text is not valid JSON or a key is missing, getString throws and the exception is
     * only printed. Fields assigned before the failure keep their values, and the rest stay null
     * because this constructor sets no defaults.
     */
    public StoredCardModel(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.mCardToken = jsonObject.getString("cardToken");
            this.mCardCustomName = jsonObject.getString("cardCustomName");
            this.mCardType = jsonObject.getString("cardType");
            this.mCardPanLastDigits = jsonObject.getString("cardPanLastDigits");
            this.mCardExpDate = jsonObject.getString("cardExpDate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
