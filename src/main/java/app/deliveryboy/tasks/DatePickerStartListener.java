/*
 * Receives the start date chosen in a material date picker and writes it into the filter form
 * binding's from-date as yyyy-MM-dd text.
 */
package app.deliveryboy.tasks;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerStartListener implements com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener {

    public final ScreenDependencies dependencies;

    public DatePickerStartListener(ScreenDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // The calendar starts from the current time, so only year, month and day change. The month
        // is zero-based: a monthOfYear of 2 formats as 03.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        Date date = calendar.getTime();
        // Locale.US keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dependencies.binding.setFromDate(simpleDateFormat.format(date));
    }

}
