// Stands in for MaterialDateTimePicker's TimePickerDialog (wdullaer, renamed package): hands on to the served
// com.wdullaer:materialdatetimepicker 4.2.3; accent colour is its own.
package com.ralvirex.materialdatetimepicker.time;

public class TimePickerDialog extends com.wdullaer.materialdatetimepicker.time.TimePickerDialog {
    public interface OnTimeSetListener extends com.wdullaer.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener {}

    public static TimePickerDialog newInstance(OnTimeSetListener callback, int hourOfDay, int minute, boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.initialize(callback, hourOfDay, minute, 0, is24HourMode);
        return dialog;
    }
}
