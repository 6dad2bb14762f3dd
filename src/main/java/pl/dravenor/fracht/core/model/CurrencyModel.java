/*
 * Gson fills the three private fields by the names in @SerializedName. With no setters, values
 * come only from parsing, and a key absent from the JSON leaves its field null.
 */
package pl.dravenor.fracht.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * One currency of the currency service's results map.
 */
public class CurrencyModel {

    @SerializedName("id")
    private String id;

    @SerializedName("currencyName")
    private String currencyName;

    @SerializedName("currencySymbol")
    private String currencySymbol;

    public String getId() {
        return id;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }
}
