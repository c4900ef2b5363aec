package com.ralvirex.premiumapp3.feeddata;

import com.google.gson.annotations.SerializedName;

/** A popular or recently used address. */
public class PopularAddress extends LocatedAddress {
    @SerializedName("recent")
    public boolean recent;

    @SerializedName("Favourite")
    private Favourite favourite;

    public boolean isRecent() {
        return recent;
    }

    public void setRecent(boolean recent) {
        this.recent = recent;
    }

    @Override
    public Favourite getFavourite() {
        return favourite;
    }
}
