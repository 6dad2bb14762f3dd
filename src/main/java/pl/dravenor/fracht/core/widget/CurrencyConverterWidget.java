/*
 * Drives one side of a currency converter panel: it binds the panel's views, shows the chosen
 * currency's code, unit and flag, and on the source side turns typed text into a number. A
 * ConversionModel holds the selected currency id and amount. Choosing a currency updates the
 * model, asks the ExchangeLoader for that currency's rate with this widget's converter type, and
 * saves the id to shared preferences. On the source side each accepted edit stores the parsed
 * amount in the model and passes it to ExchangeLoader.calculateExchange. refresh can only reapply
 * a model's currency after setCurrencies has filled the list, because it matches ids inside that
 * list.
 */
package pl.dravenor.fracht.core.widget;

import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.dravenor.fracht.core.FrachtApp;
import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.activity.CoreBaseActivity;
import pl.dravenor.fracht.core.fragment.ExchangeLoader;
import pl.dravenor.fracht.core.fragmentdialog.CurrencyDialog;
import pl.dravenor.fracht.core.model.CurrencyDetails;
import pl.dravenor.fracht.core.util.Actions;
import pl.dravenor.fracht.core.util.ButterKnife2;

public class CurrencyConverterWidget {

    @BindView(R.id.convert_action_title)
    TextView mConversionTitle;

    @BindView(R.id.flag)
    ImageView flagImage;

    @BindView(R.id.currency_name)
    TextView mCurrencyType;

    @BindView(R.id.currency_value)
    EditText mCurrencyValue;

    @BindView(R.id.currency_unit)
    TextView mCurrencyUnit;

    /**
     * Limits int parameters to the two converter types at lint time; SOURCE retention keeps the
     * annotation out of runtime reflection.
     */
    @IntDef({CONVERTER_TYPE_SOURCE, CONVERTER_TYPE_TARGET})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConverterType {
    }

    private boolean mLock = false;
    /**
     * Last amount parsed from the source field; a lone "-" is stored as 0.
     */
    private double fromValue = 0;
    public static final int CONVERTER_TYPE_SOURCE = 0;
    public static final int CONVERTER_TYPE_TARGET = 1;
    /**
     * Widget-owned copy of the currencies; it is replaced only when setCurrencies gets a non-null
     * list.
     */
    private final List<CurrencyDetails> currencies = new ArrayList<>();
    private final View rootView;
    private ExchangeLoader mExchangeLoader;
    private int mConverterType;
    private ConversionModel mCurrencyConversionModel;

    public CurrencyConverterWidget(final View sourceView, @ConverterType int converterType, ExchangeLoader exchangeLoader) {
        this.rootView = sourceView;
        this.mExchangeLoader = exchangeLoader;
        // Binding must come before the view fields below are read, since it is what assigns them.
        ButterKnife2.bind(this, sourceView);

        mConverterType = converterType;
        // Only the source side is editable; the target side shows amounts written through
        // setValue.
        mCurrencyValue.setEnabled(mConverterType == CONVERTER_TYPE_SOURCE);
        if (mConverterType == CONVERTER_TYPE_SOURCE) {
            // Returning false from onCreateActionMode stops the selection action mode from
            // starting, so no cut, copy or paste menu appears for this field.
            mCurrencyValue.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });

            mCurrencyValue.addTextChangedListener(new TextWatcher() {

                // Text before the current change, read in onTextChanged to see whether a '.' or
                // '-' was already present.
                String old = null;
                boolean prevent = false;
                int preventIndex = -1;

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    old = mCurrencyValue.getText().toString();
                }

                // rejects a second '.' and any '-' that is not the single leading sign
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    try {
                        // Example: the field holds "12.5" and "." is typed at 4; the inserted
                        // slice is ".", old already has a dot, so index 4 is marked for removal.
                        if (charSequence.toString().subSequence(start, start + count).equals(".") && old.indexOf(".") >= 0) {
                            prevent = true;
                            preventIndex = start;
                        } else if (charSequence.toString().subSequence(start, start + count).equals("-") && (old.indexOf("-") >= 0 || start != 0)) {
                            prevent = true;
                            preventIndex = start;
                        } else {
                            prevent = false;
                            preventIndex = -1;
                        }
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void afterTextChanged(Editable edit) {
                    if (prevent) {
                        // prevent is cleared before replace because replace re-runs the watcher;
                        // that nested pass takes the normal branch and parses the cleaned text.
                        prevent = false;
                        edit.replace(preventIndex, preventIndex + 1, "");
                        preventIndex = -1;
                    } else {
                        // Each branch but the last edits the text, which re-runs the watcher, so
                        // parsing happens only once the text is normalized. Examples: "" becomes
                        // "0", ".5" becomes "0.5", "1,5" becomes "15", each then parsed on the
                        // next pass.
                        if (TextUtils.isEmpty(edit)) {
                            edit.append("0");
                        } else if (!edit.toString().equals("0") && edit.toString().subSequence(0, 1).equals("0") && !edit.toString().subSequence(1, 2).equals(".")) {
                            edit.replace(0, 1, "");
                        } else if (edit.toString().subSequence(0, 1).equals(".")) {
                            edit.replace(0, 1, "0.");
                        } else if (edit.toString().length() > 1 && edit.toString().subSequence(0, 2).equals("-.")) {
                            // "-.5" becomes "-0.5" by replacing the dot at index 1.
                            edit.replace(1, 2, "0.");
                        } else if (edit.toString().indexOf(",") >= 0) {
                            int index = edit.toString().indexOf(",");
                            edit.replace(index, index + 1, "");
                        } else {
                            // A lone "-" counts as 0, which lets the user start a negative number;
                            // any other text goes through Double.valueOf.
                            fromValue = edit.toString().equals("-") ? 0 : Double.valueOf(edit.toString());
                            mCurrencyConversionModel.setCurrencyValue(fromValue);
                            mExchangeLoader.calculateExchange(fromValue);
                        }
                    }
                }
            });
        }

        // The model is created after the watcher is registered; the watcher only reads it on later
        // edits.
        mCurrencyConversionModel = new ConversionModel();
        initializeTitle(converterType);

    }

    /**
     * Passing null keeps the current list and just reselects from it. Selection runs only with at
     * least two currencies, because the target side falls back to index 1.
     */
    public void setCurrencies(List<CurrencyDetails> newCurrencies) {
        if (newCurrencies != null) {
            currencies.clear();
            currencies.addAll(newCurrencies);
        }
        if (currencies.size() > 1) {
            final String sourceCurrency = FrachtApp.getSharedPrefs().getSourceCurrency();
            String targetCurrency = FrachtApp.getSharedPrefs().getTargetCurrency();
            if (mConverterType == CONVERTER_TYPE_SOURCE) {
                // An empty saved source id falls back to "EUR"; if that id is not in the list the
                // first currency is used.
                onItemSelected(currencies.get(findSpecyficCurrency(currencies, TextUtils.isEmpty(sourceCurrency) ? "EUR" : sourceCurrency) > -1 ? findSpecyficCurrency(currencies, TextUtils.isEmpty(sourceCurrency) ? "EUR" : sourceCurrency) : 0));
            } else {
                // An empty saved target id falls back to "USD"; if it is not found the second
                // currency is used.
                onItemSelected(currencies.get(findSpecyficCurrency(currencies, TextUtils.isEmpty(targetCurrency) ? "USD" : targetCurrency) > -1 ? findSpecyficCurrency(currencies, TextUtils.isEmpty(targetCurrency) ? "USD" : targetCurrency) : 1));
            }

        }

    }


    public void selectCurrencyForType(TextView currencyType, CurrencyDetails currencyObject) {
        currencyType.setText(currencyObject.getId());
        Drawable drawable = null;
        // A flag id of 0 means no flag; the image is cleared so an earlier currency's flag does
        // not stay shown.
        if (currencyObject.getFlagId() != 0) {
            drawable = ContextCompat.getDrawable(rootView.getContext(), currencyObject.getFlagId());
            flagImage.setImageDrawable(drawable);
        } else {
            flagImage.setImageDrawable(null);
        }
    }

    /**
     * Matches ids case-insensitively, so "eur" finds "EUR"; returns list.indexOf of the first
     * match, or -1 when nothing matches.
     */
    public int findSpecyficCurrency(List<CurrencyDetails> list, String specyficCurrency) {
        for (CurrencyDetails currencyObject : list) {
            if (currencyObject.getId().toLowerCase().equals(specyficCurrency.toLowerCase())) {
                return list.indexOf(currencyObject);
            }
        }
        return -1;
    }

    //  ----------------------------------------------- [START UI INITIALIZE] ----------------------------------------------------------------

    private void initializeTitle(@ConverterType int converterType) {
        if (converterType == CONVERTER_TYPE_SOURCE) {
            mConversionTitle.setText(R.string.convert_from);
        } else {
            mConversionTitle.setText(R.string.convert_to);
        }
    }

    @OnFocusChange(R.id.currency_value)
    void onFoxusChange(View view, boolean hasFocus) {

        EditText editView = (EditText) view;
        String stringValue = editView.getText().toString();
        if (hasFocus) {
            // Focusing a field that holds just "0" empties it; losing focus with an empty field
            // puts "0" back.
            if (stringValue.startsWith("0") && stringValue.length() == 1) {
                editView.setText(null);
            }
        } else {
            if (TextUtils.isEmpty(stringValue)) {
                editView.setText("0");
            }
        }
    }

    /**
     * Requires the root view's context to be a CoreBaseActivity, since its fragment manager shows
     * the dialog; the chosen currency comes back through onItemSelected.
     */
    @OnClick(R.id.currency_box)
    void onCurrencyTypeClick() {
        CurrencyDialog.create(currencies, new Actions.ActionParameter<CurrencyDetails>() {
            @Override
            public void doIt(CurrencyDetails parameter) {
                onItemSelected(parameter);
            }
        }).show(((CoreBaseActivity) rootView.getContext()).getSupportFragmentManager(), "CurrencyDialog");
    }

    //  ----------------------------------------------- [END UI INITIALIZE] ----------------------------------------------------------------

    //  ----------------------------------------------- [START UI ACTION] ----------------------------------------------------------------

    void onItemSelected(CurrencyDetails parameter) {

        // The model takes the new id first, then the loader is asked for the rate with this
        // widget's converter type, then the labels, saved preference and flag are updated.
        mCurrencyConversionModel.setId(parameter.getId());
        mExchangeLoader.getCurrencyExchange(parameter.getId(), mConverterType);
        mCurrencyUnit.setText(parameter.getCurrencyShortName());
        if (mConverterType == CONVERTER_TYPE_SOURCE) {
            FrachtApp.getSharedPrefs().putSourceCurrency(parameter.getId());
        } else {
            FrachtApp.getSharedPrefs().putTargetCurrency(parameter.getId());
        }
        selectCurrencyForType(mCurrencyType, parameter);
    }

    /**
     * Returns the live model object, so changes made by the caller show up in this widget.
     */
    public ConversionModel getCurrentConvertion() {
        return mCurrencyConversionModel;
    }

    /**
     * Adopts the caller's model, then reselects its currency and rewrites the field from its
     * amount.
     */
    public void setConvertion(ConversionModel model) {
        mCurrencyConversionModel = model;
        refresh();
    }

    public void refresh() {
        for (CurrencyDetails currencyDetails : currencies) {
            // Uses an exact, case-sensitive id match; if none matches, the selection stays as it
            // was but the value is still refreshed.
            if (currencyDetails.getId().equals(mCurrencyConversionModel.getId())) {
                onItemSelected(currencyDetails);
                break;
            }
        }
        refreshValue();
    }

    public void refreshValue() {
        // At most four decimals, and no trailing zeros. For example 12.50000 shows as "12.5".
        // English symbols give the ASCII digits and '.' that the field's watcher parses.
        DecimalFormat df = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        // On the source side setText fires the text watcher, which parses the text back into the
        // model and calls calculateExchange.
        mCurrencyValue.setText(df.format(mCurrencyConversionModel.getCurrencyValue()));

    }

    public void setValue(double currencyValue) {
        mCurrencyConversionModel.setCurrencyValue(currencyValue);
        refreshValue();
    }

    private boolean isLocked() {
        return mLock;
    }

    public void lock() {
        mLock = true;
    }

    public void unlock() {
        mLock = false;
    }

    //  ----------------------------------------------- [END UI ACTION] ----------------------------------------------------------------

    public double getValue() {
        return mCurrencyConversionModel.getCurrencyValue();
    }

    /**
     * Mutable holder for one side's currency id and amount; the id is null and the amount 0 until
     * set.
     */
    public static class ConversionModel {
        private String mId;
        private double mCurrencyValue;

        public String getId() {
            return mId;
        }

        public void setId(String mId) {
            this.mId = mId;
        }

        public double getCurrencyValue() {
            return mCurrencyValue;
        }

        public void setCurrencyValue(double mCurrencyValue) {
            this.mCurrencyValue = mCurrencyValue;
        }
    }
}
