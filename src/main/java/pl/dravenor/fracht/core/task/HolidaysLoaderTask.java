/*
 * Loader that maps a JSON response directly onto a HolidayCalendar with Gson.
 */
package pl.dravenor.fracht.core.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import pl.dravenor.fracht.core.model.HolidayCalendar;

public class HolidaysLoaderTask extends JsonLoader<HolidayCalendar> {

    public HolidaysLoaderTask(Context context) {
        super(context);
    }

    @Override
    protected HolidayCalendar parseResult(String response) {
        // Null or empty text gives null. Otherwise Gson fills a HolidayCalendar from matching
        // field names.
        return TextUtils.isEmpty(response) ? null : new Gson().fromJson(response, HolidayCalendar.class);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
