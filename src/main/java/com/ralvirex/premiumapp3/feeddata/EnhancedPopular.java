package com.ralvirex.premiumapp3.feeddata;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/** What the server knows of a popular place (an airport, a station): its category, code and meeting points. */
public class EnhancedPopular implements Serializable {
    @SerializedName("LocationCategory")
    private LocationCategory locationCategory;

    @SerializedName("PointOfInterestId")
    private String pointOfInterestId;

    @SerializedName("LocationCode")
    public String locationCode;

    @SerializedName("MeetingPoints")
    private ArrayList<MeetingPoint> meetingPoints;

    /** The area of the place: an encoded polygon, or a circle of radius (metres) around a centre. */
    @SerializedName("Polygon")
    public String polygon;

    @SerializedName("Centre")
    public LatLng centre;

    @SerializedName("Radius")
    public Long radius;

    public LocationCategory getLocationCategory() {
        return locationCategory;
    }

    public String getPointOfInterestId() {
        return pointOfInterestId;
    }

    public ArrayList<MeetingPoint> getMeetingPoints() {
        return meetingPoints != null ? meetingPoints : new ArrayList<>();
    }

    public static class MeetingPoint implements Serializable {
        @SerializedName("Name")
        public String name;

        @SerializedName("Instructions")
        public String instructions;

        @SerializedName("Latitude")
        private double latitude;

        @SerializedName("Longitude")
        private double longitude;

        public LatLng getLocation() {
            return new LatLng(latitude, longitude);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MeetingPoint that = (MeetingPoint) o;
            return Double.compare(latitude, that.latitude) == 0 && Double.compare(longitude, that.longitude) == 0
                    && Objects.equals(name, that.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, latitude, longitude);
        }
    }
}
