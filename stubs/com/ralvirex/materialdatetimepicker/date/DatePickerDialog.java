// Stands in for MaterialDateTimePicker's DatePickerDialog (wdullaer, renamed package): hands on to the served
// com.wdullaer:materialdatetimepicker 4.2.3; min/max date and accent colour are its own.
package com.ralvirex.materialdatetimepicker.date;

public class DatePickerDialog extends com.wdullaer.materialdatetimepicker.date.DatePickerDialog {
    public interface OnDateSetListener extends com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener {}

    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.initialize(callBack, year, monthOfYear, dayOfMonth);
        return dialog;
    }
}
