/*
 * Turns a JSON object of pair keys into an ExchangeModel holding a base currency and a map of
 * rates. Each key such as "EUR_PLN" is split on "_". The first part becomes the base and the
 * second part the rate's target. A null response gives null.
 */
package pl.dravenor.fracht.core.task;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import pl.dravenor.fracht.core.model.ExchangeModel;

/**
 * Loading currency exchange for selected base
 */
public class ExchangeLoaderTask extends JsonLoader<ExchangeModel> {

    public ExchangeLoaderTask(Context context) {
        super(context);
    }

    @Override
    protected ExchangeModel parseResult(String response) {
        // An empty JSON object yields a model whose base is null and whose rates map is empty.
        ExchangeModel exchangeModel = null;
        if (response != null) {
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(response).getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
            exchangeModel = new ExchangeModel();
            Map<String, Double> exchangeRates = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : entries) {
                // A key with no "_" leaves exchange[1] out of range and throws
                // ArrayIndexOutOfBoundsException.
                String[] exchange = entry.getKey().split("_");
                // The base is taken from the first key only. With {"EUR_PLN": 4.3, "EUR_USD": 1.1}
                // the base is EUR and the rates are {PLN=4.3, USD=1.1}. A repeated target
                // overwrites the earlier rate.
                if (exchangeModel.getBase() == null)
                    exchangeModel.setBase(exchange[0]);
                exchangeRates.put(exchange[1], entry.getValue().getAsDouble());
            }
            exchangeModel.setRates(exchangeRates);
        }
        return exchangeModel;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
