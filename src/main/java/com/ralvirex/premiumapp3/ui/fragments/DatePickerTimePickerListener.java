/*
 * Bridges the material date and time picker dialogs to SelectPickupDateFragment. One object
 * implements both result listeners and forwards each picked value, along with the dialog that
 * produced it, to the fragment's static callbacks.
 */
package com.ralvirex.premiumapp3.ui.fragments;

import com.ralvirex.materialdatetimepicker.date.DatePickerDialog;
import com.ralvirex.materialdatetimepicker.time.TimePickerDialog;

public final class DatePickerTimePickerListener implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {

    public final SelectPickupDateFragment fragment;

    public DatePickerTimePickerListener(SelectPickupDateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        SelectPickupDateFragment.invokeDateSetCallback(fragment, view, year, month, day);
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        SelectPickupDateFragment.invokeTimeSetCallback(fragment, view, hourOfDay, minute, second);
    }
}
