/*
 * Loader whose parsed result is a TimeZoneDto built by Gson from the response text.
 */
package pl.dravenor.fracht.core.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import pl.dravenor.fracht.core.model.TimeZoneDto;

/**
 * TimeZoneLoaderTask creates a TimeZoneDto from json
 */
public class TimeZoneLoaderTask extends JsonLoader<TimeZoneDto> {
    public TimeZoneLoaderTask(Context context) {
        super(context);
    }

    @Override
    protected TimeZoneDto parseResult(String response) {
        // Returns null for a null or zero-length response. Malformed JSON makes Gson throw
        // instead.
        return TextUtils.isEmpty(response) ? null : new Gson().fromJson(response, TimeZoneDto.class);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
