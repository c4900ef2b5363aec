package com.ralvirex.premiumapp3.feeddata;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/** A saved favourite address; an empty one (id 0, named after its category) stands for a Home or Work favourite not yet set. */
public class FavouriteAddress extends LocatedAddress {

    public enum Category {
        @SerializedName("Home") Home,
        @SerializedName("Work") Work,
        @SerializedName("Custom") Custom
    }

    @SerializedName("FavouriteId")
    private long favouriteId;

    @SerializedName("Name")
    private String name;

    @SerializedName("Category")
    private Category category;

    public FavouriteAddress(Category category) {
        this.category = category;
        this.name = category.name();
    }

    public boolean isEmpty() {
        return favouriteId == 0;
    }

    public long getFavouriteId() {
        return favouriteId;
    }

    public String getName() {
        return name;
    }

    public Category getCategory() {
        return category;
    }

    @Override
    public Favourite getFavourite() {
        return new Favourite(favouriteId, name, category);
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && favouriteId == ((FavouriteAddress) o).favouriteId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), favouriteId);
    }
}
