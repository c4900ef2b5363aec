/*
 * Supplies rows for an autocomplete dropdown that mixes scheduled flights and airlines. Callers
 * store the two source lists through setFlightDetails and the airlines property, but no rows
 * appear until the filter runs. DataObjectFilter builds the matching list off the main thread, and
 * publishResults replaces the adapter's items with it. getView then picks one of two row layouts
 * for each item, depending on whether it is a FlightAirline or a FlightDetails.
 */
package com.ralvirex.premiumapp3.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.FlightPickupAirlineAutoCompleteResultBinding
import com.ralvirex.premiumapp3.databinding.FlightPickupAutocompleteResultBinding
import com.ralvirex.premiumapp3.feeddata.FlightAirline
import com.ralvirex.premiumapp3.feeddata.FlightDetails
import com.ralvirex.premiumapp3.services.SettingsController

/**
 * getView is overridden, so the -1 resource id is never used to inflate rows. The !! throws at
 * construction if the context is null.
 */
class AirportsAdapter(context: Context?) : ArrayAdapter<Any>(context!!, -1) {

    /**
     * Created on the first getFilter call and reused on every later call.
     */
    private var mFilter: Filter? = null
    private val mInflater: LayoutInflater = LayoutInflater.from(context!!)
    private var mAirlines: List<FlightAirline>? = null
    private var mFlightDetails: List<FlightDetails>? = null

    /**
     * Storing a new list does not change the shown rows by itself, because rows come only from
     * publishResults on the next filter pass.
     */
    var airlines: List<FlightAirline>?
        get() = mAirlines
        set(airlines) {
            mAirlines = airlines
            notifyDataSetChanged()
        }

    fun setFlightDetails(flightDetails: List<FlightDetails>?) {
        mFlightDetails = flightDetails
        notifyDataSetChanged()
    }

    /**
     * Drops only the flight list. Airlines stay, so later filter passes still return airline
     * matches.
     */
    fun clearData() {
        mFlightDetails = null
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return mFilter ?: DataObjectFilter().also { mFilter = it }
    }

    override fun getItemViewType(position: Int): Int {
        // Any item that is not a FlightAirline counts as a flight row, which matches the cast made
        // in getView.
        return if (getItem(position) is FlightAirline) 1 else 2
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var rootView: View? = convertView

        val `object` = getItem(position)

        if (`object` is FlightAirline) {
            val airline: FlightAirline = `object`
            val binding: FlightPickupAirlineAutoCompleteResultBinding

            if (rootView != null && rootView.id == R.layout.flight_pickup_airline_auto_complete_result) {
                binding = FlightPickupAirlineAutoCompleteResultBinding.bind(rootView)
            } else {
                binding = FlightPickupAirlineAutoCompleteResultBinding.inflate(mInflater, parent, false)
                rootView = binding.root
            }

            binding.txtAirlineName.text = airline.name

        } else {
            // Every non-airline item is treated as FlightDetails, and any other type throws
            // ClassCastException at this cast.
            val flightDetails: FlightDetails = `object` as FlightDetails
            val binding: FlightPickupAutocompleteResultBinding

            if (rootView != null && rootView.id == R.layout.flight_pickup_autocomplete_result) {
                binding = FlightPickupAutocompleteResultBinding.bind(rootView)
            } else {
                binding = FlightPickupAutocompleteResultBinding.inflate(mInflater, parent, false)
                rootView = binding.root
            }

            binding.txtAirline.text = flightDetails.flightAirline.name
            binding.txtFlightNum.setTextColor(SettingsController.secondaryDarkenedColour)
            binding.txtFlightNum.text = flightDetails.flightCodeAndNumber
            binding.txtDepartureAirport.text = flightDetails.departureAirportCode
            binding.txtDepartureTime.text = flightDetails.departureTime
            binding.txtArrivalAirport.text = flightDetails.arrivalAirportCode
            binding.txtArrivalTime.text = flightDetails.arrivalTime
        }

        return rootView!!
    }

    inner class DataObjectFilter() : Filter() {

        /**
         * Runs on the Filter's worker thread. Flight matches come first and need at least two
         * typed characters. They match case-sensitively as a prefix of either the IATA or the ICAO
         * code-and-number. Airline matches follow for any input length, by case-insensitive name
         * prefix. For example, one typed character skips flights entirely, and a null or empty
         * constraint returns every airline.
         */
        override fun performFiltering(constraints: CharSequence?): Filter.FilterResults {
            val flightResultList: MutableList<Any> = ArrayList()

            var charSequence: CharSequence = constraints ?: ""

            mFlightDetails?.let {
                if (charSequence.length >= 2) {
                    val vals: MutableList<Any> = ArrayList()
                    vals.addAll(

                        it.filter { fd ->
                            fd.flightIATACodeAndNumber.startsWith(charSequence)
                                    || fd.flightICAOCodeAndNumber.startsWith(charSequence)
                        }

                    )
                    flightResultList.addAll(vals)
                }
            }

            airlines?.let {
                val vals: MutableList<Any> = ArrayList()
                vals.addAll(

                    it.filter { fd -> fd.name.startsWith(charSequence, true) }

                )
                flightResultList.addAll(vals)
            }

            val res = FilterResults()
            res.values = flightResultList
            res.count = flightResultList.size
            return res
        }

        override fun publishResults(constraints: CharSequence?, filterResults: Filter.FilterResults) {
            // Clears first so the adapter holds only this pass's results. With no matches, the
            // dropdown is told its data is invalid instead of being given an empty change.
            this@AirportsAdapter.clear()

            if (filterResults.count == 0)
                notifyDataSetInvalidated()
            else {
                this@AirportsAdapter.addAll(filterResults.values as MutableList<Any>)

                notifyDataSetChanged()
            }
        }
    }
}
