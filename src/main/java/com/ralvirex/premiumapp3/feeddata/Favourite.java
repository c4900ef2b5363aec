package com.ralvirex.premiumapp3.feeddata;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** The favourite an address is saved as. */
public class Favourite implements Serializable {
    @SerializedName("FavouriteId")
    private long favouriteId;

    @SerializedName("Name")
    private String name;

    @SerializedName("Category")
    private FavouriteAddress.Category category;

    public Favourite(long favouriteId, String name, FavouriteAddress.Category category) {
        this.favouriteId = favouriteId;
        this.name = name;
        this.category = category;
    }

    public long getFavouriteId() {
        return favouriteId;
    }

    public String getName() {
        return name != null ? name : "";
    }

    public FavouriteAddress.Category getCategory() {
        return category;
    }
}
