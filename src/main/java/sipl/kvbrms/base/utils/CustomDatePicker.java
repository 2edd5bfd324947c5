/*
 * Fills an EditText with a date chosen in the platform date picker dialog. The picker opens on
 * today, and the result replaces the field's text in day-month-year order.
 */
package sipl.kvbrms.base.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Locale;

public class CustomDatePicker {

    private Context context;

    public CustomDatePicker(Context context) {
        this.context = context;
    }

    /**
     * Opens a date picker on today and writes the picked date into the field as dd-MM-yyyy.
     */
    public void getCurrentDatePickDialog(final EditText editText) {
        // The field's current text is not read, so the picker always starts on today.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The listener's month is zero-based, hence the +1; for example month 0 and day 7
                // give 07-01 followed by the year. Locale.US keeps the digits ASCII.
                editText.setText(String.format(Locale.US, "%02d-%02d-%04d", dayOfMonth, month + 1, year));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
