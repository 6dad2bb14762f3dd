/*
 * Holds a base currency id and a map of rates; Gson fills both by their serialized names, and the
 * setters allow building one by hand. Looking up an id absent from rates returns null.
 */
package pl.dravenor.fracht.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Exchange rates of one base currency, keyed by target currency id.
 */
public class ExchangeModel {

    @SerializedName("base")
    private String base;

    @SerializedName("rates")
    private Map<String, Double> rates;

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public Map<String, Double> getRates() {
        return rates;
    }

    public void setRates(Map<String, Double> rates) {
        this.rates = rates;
    }
}
