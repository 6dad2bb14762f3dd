/*
 * Parses a currency-list JSON response into a list of CurrencyDetails sorted by id. Each entry of
 * the response's "results" object is read through Gson as a CurrencyModel. Ids in
 * BANNED_CURRENCIES are dropped. The rest get a flag drawable id from an XML resource map, or 0
 * when the map has no entry for that id.
 */
package pl.dravenor.fracht.core.task;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.model.CurrencyDetails;
import pl.dravenor.fracht.core.model.CurrencyModel;
import pl.dravenor.fracht.core.util.XmlMapParser;

/**
 * CurrenciesLoaderTask loading all currencies
 */
public class CurrenciesLoaderTask extends JsonLoader<List<CurrencyDetails>> {

    /**
     * Ids listed here are matched exactly against CurrencyModel.getId() and left out of the
     * result.
     */
    private final List<String> BANNED_CURRENCIES = Arrays.asList("XDR");

    public CurrenciesLoaderTask(Context context) {
        super(context);
    }

    @Override
    protected List<CurrencyDetails> parseResult(String response) {
        // A null response yields null rather than an empty list.
        List<CurrencyDetails> list = null;
        if (response != null) {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // If the top level has no "results" member, get returns null and getAsJsonObject
            // throws NullPointerException.
            JsonObject jsonObject = parser.parse(response).getAsJsonObject().get("results").getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
            list = new ArrayList<>();
            Map<String, Integer> currencyFlagMap = XmlMapParser.getHashMapResource(getContext(), R.xml.currency_flag_map);
            for (Map.Entry<String, JsonElement> entry : entries) {
                JsonObject currencyJson = entry.getValue().getAsJsonObject();
                CurrencyModel currencyModel = gson.fromJson(currencyJson, CurrencyModel.class);

                if (!BANNED_CURRENCIES.contains(currencyModel.getId())) {
                    // The flag id starts at 0 and is replaced only when the resource map holds an
                    // entry for this currency id.
                    CurrencyDetails currencyDetails = new CurrencyDetails(currencyModel.getId(), 0, currencyModel.getCurrencySymbol(), currencyModel.getCurrencyName());
                    if (currencyFlagMap != null) {
                        Integer id = currencyFlagMap.get(currencyModel.getId());
                        if (id != null) {
                            currencyDetails.setFlagId(id);
                        }
                    }
                    list.add(currencyDetails);
                }
            }
            // Sorts by plain String order of the ids, so "EUR" comes before "PLN", and uppercase
            // letters sort before lowercase.
            Collections.sort(list, (o1, o2) -> o1.getId().compareTo(o2.getId()));
        }
        return list;
    }
}
