/*
 * A single raw Comparator whose kind chooses which comparison to delegate to, with one shared
 * instance for each kind from 0 to 7. compare casts both arguments to the type that matches its
 * kind, so passing the wrong objects throws a ClassCastException. Kinds 0 to 6 delegate to static
 * helpers elsewhere, while kind 7 and any other unlisted value use the natural String order.
 */
package com.ralvirex.premiumapp3.feeddata;

import com.ralvirex.premiumapp3.services.BookingListController;
import com.ralvirex.premiumapp3.services.SettingsController;
import com.ralvirex.premiumapp3.services.data.VehicleSpecification;
import com.ralvirex.premiumapp3.ui.adapters.FavouritesListRecyclerAdapter;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.Comparator;

import okhttp3copy.CipherSuite;

public final class SortOrderComparator implements Comparator {
    public static final SortOrderComparator geocodeTypeOrder = new SortOrderComparator(0/*GEOCODE_ADDRESS_TYPE*/);
    public static final SortOrderComparator bookingOrder = new SortOrderComparator(1/*BOOKING*/);
    public static final SortOrderComparator vehicleOrder = new SortOrderComparator(2/*VEHICLE_SPECIFICATION*/);
    public static final SortOrderComparator favouriteOrder = new SortOrderComparator(3/*FAVOURITE*/);
    public static final SortOrderComparator fileOrder = new SortOrderComparator(4/*FILE*/);
    public static final SortOrderComparator fileDateOrder = new SortOrderComparator(5/*FILE_DATE*/);
    public static final SortOrderComparator cipherSuiteOrder = new SortOrderComparator(6/*CIPHER_SUITE*/);
    public static final SortOrderComparator stringOrder = new SortOrderComparator(7/*STRING*/);

    /**
     * Fixed at construction. Only this value decides which branch compare takes.
     */
    public final int kind;

    /**
     * The constructor is public, so an arbitrary kind outside 0 to 6 behaves like STRING.
     */
    public SortOrderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 0 /*GEOCODE_ADDRESS_TYPE*/:
                GeocodeAddress.Types type1 = (GeocodeAddress.Types) o1;
                GeocodeAddress.Types type2 = (GeocodeAddress.Types) o2;
                // The ordering is defined by the enum's own compare method, not by its ordinal.
                return type1.compare(type2);

            case 1 /*BOOKING*/:
                BookingContent booking1 = (BookingContent) o1;
                BookingContent booking2 = (BookingContent) o2;
                // Booking order comes from BookingListController, so changes to it affect every
                // sort that uses bookingOrder.
                return BookingListController.compareBookings(booking1, booking2);

            case 2 /*VEHICLE_SPECIFICATION*/:
                VehicleSpecification spec1 = (VehicleSpecification) o1;
                VehicleSpecification spec2 = (VehicleSpecification) o2;
                return SettingsController.compareVehicleSpecifications(spec1, spec2);

            case 3 /*FAVOURITE*/:
                FavouriteAddress fav1 = (FavouriteAddress) o1;
                FavouriteAddress fav2 = (FavouriteAddress) o2;
                // Favourites are ordered by the adapter's static comparison.
                return FavouritesListRecyclerAdapter.compareFavourites(fav1, fav2);

            case 4 /*FILE*/:
                File file1 = (File) o1;
                File file2 = (File) o2;
                // FILE and FILE_DATE both take File arguments but delegate to two different static
                // helpers.
                return CrashlyticsReportPersistence.a(file1, file2);

            case 5/*FILE_DATE*/:
                File dateFile1 = (File) o1;
                File dateFile2 = (File) o2;
                return CrashlyticsReportPersistence.c(dateFile1, dateFile2);

            case 6 /*CIPHER_SUITE*/:
                String cipherSuite1 = (String) o1;
                String cipherSuite2 = (String) o2;
                // Both arguments must be Strings. The result is whatever the static helper
                // returns.
                return CipherSuite.a(cipherSuite1, cipherSuite2);

            // The default branch catches kind 7 and every unlisted kind.
            default /*STRING*/:
                String string1 = (String) o1;
                String string2 = (String) o2;
                // This is case-sensitive UTF-16 order, so "Z" sorts before "a", and a null first
                // argument throws a NullPointerException.
                return string1.compareTo(string2);
        }
    }
}
