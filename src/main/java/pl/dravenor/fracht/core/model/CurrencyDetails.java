/*
 * Holds the display data for one currency: an id, a drawable resource for its flag, and a short
 * and a long name, all of which can be changed after construction through setters. Equality looks
 * only at the id, which it reads from the other object through getId, so flag and names play no
 * part in it.
 */
package pl.dravenor.fracht.core.model;

import android.support.annotation.DrawableRes;

public class CurrencyDetails {

    private String mId;

    @DrawableRes
    private int mFlagId;

    private String currencyShortName;

    private String currencyLongName;

    public CurrencyDetails(final String id, @DrawableRes final int flagId, final String currencyShortName, final String currencyLongName) {
        this.mId = id;
        this.mFlagId = flagId;
        this.currencyShortName = currencyShortName;
        this.currencyLongName = currencyLongName;
    }

    public String getId() {
        return mId;
    }

    public int getFlagId() {
        return mFlagId;
    }

    public String getCurrencyShortName() {
        return currencyShortName;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setFlagId(int flagId) {
        this.mFlagId = flagId;
    }

    public void setCurrencyShortName(String currencyShortName) {
        this.currencyShortName = currencyShortName;
    }

    public String getCurrencyLongName() {
        return currencyLongName;
    }

    public void setCurrencyLongName(String currencyLongName) {
        this.currencyLongName = currencyLongName;
    }

    /**
     * An object is equal to itself; otherwise it is equal only to another CurrencyDetails whose id
     * equals this one's. For example, two entries with id "EUR" but different flags compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj ? true : obj instanceof CurrencyDetails ? this.mId.equals(((CurrencyDetails) obj).getId()) : false;
    }
}
