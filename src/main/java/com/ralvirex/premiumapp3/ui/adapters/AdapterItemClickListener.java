/*
 * One click listener type reused by five RecyclerView adapters. It stores the adapter, one per-row
 * object and a branch number. On click it casts both stored objects to the types that branch
 * expects and forwards them, with the clicked view, to a static handler on that adapter's view
 * holder. The item is a Button for the loyalty retry, a view holder for bookings, and a data entry
 * for countries, payment methods and travel programs.
 */
package com.ralvirex.premiumapp3.ui.adapters;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvirex.premiumapp3.feeddata.GetPaymentMethodsContent;
import com.ralvirex.premiumapp3.feeddata.GetTravelProgramContent;
import com.ralvirex.premiumapp3.services.data.CountryEntry;

public final class AdapterItemClickListener implements View.OnClickListener {
    public final int branch;
    /**
     * Stored as Object and cast back in onClick, so pairing an adapter with the wrong branch
     * throws ClassCastException only when the view is clicked, not at construction.
     */
    public final Object adapter;
    public final Object item;

    public AdapterItemClickListener(RecyclerView.Adapter adapter, Object item, int branch) {
        this.branch = branch;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Unmatched branch values go to the travel program handler.
        switch (branch) {
            case 0:
                LoyaltyCardTransactionsRecyclerAdapter.RetryViewHolder.onRetryClick((LoyaltyCardTransactionsRecyclerAdapter) adapter, (Button) item, view);
                break;
            case 1:
                BookingListRecyclerAdapter.BookingListViewHolder.onBookingClick((BookingListRecyclerAdapter) adapter, (BookingListRecyclerAdapter.BookingListViewHolder) item, view);
                break;
            case 2:
                CountryPickerAdapter.ViewHolder.onCountryClick((CountryPickerAdapter) adapter, (CountryEntry) item, view);
                break;
            case 3:
                PaymentMethodListRecyclerAdapter.ViewHolder.onPaymentMethodClick((PaymentMethodListRecyclerAdapter) adapter, (GetPaymentMethodsContent) item, view);
                break;
            default:
                TravelProgramsRecyclerAdapter.ViewHolder.onTravelProgramClick((TravelProgramsRecyclerAdapter) adapter, (GetTravelProgramContent) item, view);
                break;
        }
    }
}
