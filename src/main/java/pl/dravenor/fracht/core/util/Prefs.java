/*
 * Process-wide singleton over one private SharedPreferences file, named after the package with
 * ".PREFS" appended. initialize(Context) must run before getInstance(), which otherwise throws
 * IllegalStateException. Calling initialize again replaces the instance. It stores the selected
 * navigation drawer item and reads a cached currency exchange JSON string. Writes use apply(), so
 * they reach disk asynchronously while reads see the new values at once.
 */
package pl.dravenor.fracht.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import pl.dravenor.fracht.core.activity.CoreNavigationActivity;
import pl.dravenor.fracht.core.model.ExchangeModel;

public class Prefs {
    /**
     * Set only by initialize. Both static methods are synchronized, so the check and assignment of
     * this field do not interleave across threads.
     */
    private static Prefs sInstance;
    private final SharedPreferences mPref;
    private static final String TAG = Prefs.class.getSimpleName();

    private static final String PREFERENCE_FILE_KEY = ".PREFS";

    private static final String PREF_CURRENCY_EXCHANGE_CACHE = "prefCurrencyExchangeCache";
    private static final String PREF_CURRENT_SELECTED_DRAWER_ITEM = "prefCurrentSelectedDrawerItem";

    /**
     * Private so that instances come only from initialize. MODE_PRIVATE keeps the file readable to
     * this app only.
     */
    private Prefs(Context ctx) {
        String packageName = ctx.getPackageName();
        String prefsName = packageName + PREFERENCE_FILE_KEY;
        mPref = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static synchronized void initialize(Context ctx) {
        sInstance = new Prefs(ctx);
    }

    public static synchronized Prefs getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(TAG + " is not initialized, call initialize(Context) method first.");
        }
        return sInstance;
    }

    public void clearSharedPrefs() {
        // Removes every key in this file, including the saved drawer item and the exchange cache.
        mPref.edit().clear().apply();
    }

    public void saveCurrentSelectedDrawerItem(int id) {
        // The id is stored as given; it is not checked against the known navigation items.
        mPref.edit().putInt(PREF_CURRENT_SELECTED_DRAWER_ITEM, id).apply();
    }

    public int getCurrentSelectedDrawerItem() {
        // Returns the home section when no drawer item has been saved.
        return mPref.getInt(PREF_CURRENT_SELECTED_DRAWER_ITEM, CoreNavigationActivity.NAV_HOME);
    }

    public void addCurrencyExchange(String currencyExchange, String base) {
        String currentList = getCachedCurrenciesExchange();
        if (currentList != null) {
            JsonParser parser = new JsonParser();
            JsonArray listAsArray = parser.parse(currentList).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement element : listAsArray) {
                ExchangeModel exchangeModel = gson.fromJson(element, ExchangeModel.class);
                if (exchangeModel.getBase().equals(base)) {
                }
            }
        }
    }

    private void saveCurrencyExchange(String currencyExchange) {
        mPref.edit().putString(PREF_CURRENCY_EXCHANGE_CACHE, currencyExchange).apply();
    }

    public String getCachedCurrenciesExchange() {
        // Returns null when no cache value has ever been saved or after clearSharedPrefs.
        return mPref.getString(PREF_CURRENCY_EXCHANGE_CACHE, null);
    }
}
