/*
 * Loader that deserializes a weather JSON response into a WeatherModel with Gson.
 */
package pl.dravenor.fracht.core.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import pl.dravenor.fracht.core.model.WeatherModel;

public class WeatherLoaderTask extends JsonLoader<WeatherModel>{
    public WeatherLoaderTask(Context context) {
        super(context);
    }

    @Override
    protected WeatherModel parseResult(String response) {
        // A null or empty response becomes null, which WeatherCache treats as an error.
        return TextUtils.isEmpty(response) ? null : new Gson().fromJson(response, WeatherModel.class);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
