/*
 * Runs a currency converter screen with a source and a target CurrencyConverterWidget, which call
 * back into this fragment through ExchangeLoader. On start it fetches the currency list once, or
 * reuses the held list, and hands it to both widgets. Picking a currency triggers a request for
 * both directions of the pair. The answer sets mExchangeRateValue, is merged into a per-source
 * rate cache, and the target amount becomes rate times source amount. Offline, a cached rate is
 * used if there is one, else the rate becomes 0, and a no-connection dialog shows once until
 * showErrorAlert is set true again.
 */
package pl.dravenor.fracht.core.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.dravenor.fracht.core.Constants;
import pl.dravenor.fracht.core.FrachtApp;
import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.model.CurrencyDetails;
import pl.dravenor.fracht.core.model.ExchangeModel;
import pl.dravenor.fracht.core.task.CurrenciesLoaderTask;
import pl.dravenor.fracht.core.task.ExchangeLoaderTask;
import pl.dravenor.fracht.core.widget.CurrencyConverterWidget;

public class CurrencyConverterFragment extends BaseFragment implements ExchangeLoader {

    public final static String TAG = CurrencyConverterFragment.class.getSimpleName();

    /**
     * Analytics tracker taken from the application in onCreate; onStart reports a screen view only
     * when it is non-null.
     */
    private Tracker tracker;

    @BindView(R.id.convert_source)
    View mConvertSourceView;
    @BindView(R.id.convert_result)
    View mConvertResultView;
    @BindView(R.id.convertion_switcher)
    View mSwitcher;
    @BindView(R.id.exchange_rate)
    TextView mExchangeRate;
    @BindView(R.id.progress)
    View progress;

    private CurrencyConverterWidget mSourceConverterWidget;
    private CurrencyConverterWidget mTargetConverterWidget;

    /**
     * Rate from source to target currency that calculateExchange multiplies by; 1 when both
     * currencies are equal, 0 after an offline miss.
     */
    private double mExchangeRateValue;
    /**
     * Keyed by source currency id, then by the response map's own keys. Null until the first
     * successful answer, and its emptiness also chooses the offline dialog's message.
     */
    private Map<String, Map<String, Double>> mCurrencyExchangeCache;

    /**
     * Set only by a successful list load; once set, loadCurrencies pushes it to the widgets
     * instead of fetching again.
     */
    private List<CurrencyDetails> mCurrencies;

    /**
     * Held so a newer request can cancel the previous one and onDestroyView can cancel whichever
     * is running.
     */
    private AsyncTask mExchangeLoaderTask;
    private AsyncTask mCurrenciesLoaderTask;

    /**
     * Arms the no-connection dialog in checkInternet, which clears it after showing; successful
     * loads and explicit retries set it true again.
     */
    private boolean showErrorAlert = true;

    /**
     * Created on the first switch and reused; onDestroyView removes its pending callbacks.
     */
    private Handler mUnlockHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the activity's application to be a FrachtApp, otherwise a
        // ClassCastException is thrown.
        tracker = ((FrachtApp) getActivity().getApplication()).getDefaultTracker();
        // Without this, onCreateOptionsMenu is not called and the refresh item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    protected void onViewBound() {
        super.onViewBound();

        // Both widgets get this fragment as the ExchangeLoader they call back on currency and
        // amount changes.
        mSourceConverterWidget = new CurrencyConverterWidget(mConvertSourceView, CurrencyConverterWidget.CONVERTER_TYPE_SOURCE, this);
        mTargetConverterWidget = new CurrencyConverterWidget(mConvertResultView, CurrencyConverterWidget.CONVERTER_TYPE_TARGET, this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so a returning screen gets the held list again, or a new fetch if
        // no load has succeeded yet.
        loadCurrencies();

        if (tracker != null) {
            tracker.setScreenName("Currency Converter");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.currency_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.refresh:
                // Refresh re-requests the current pair only when both widgets hold a conversion;
                // otherwise the item is consumed with no effect.
                if (mSourceConverterWidget != null && mSourceConverterWidget.getCurrentConvertion() != null &&
                        mTargetConverterWidget != null && mTargetConverterWidget.getCurrentConvertion() != null)
                    loadExchange(mSourceConverterWidget.getCurrentConvertion().getId(), mTargetConverterWidget.getCurrentConvertion().getId());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The label changes only once at least one answer has been cached, so locally set rates of 1
     * or 0 leave it untouched before then.
     */
    private void setCurrencyExchangeRate() {
        if (mCurrencyExchangeCache != null && !mCurrencyExchangeCache.isEmpty()) {
            // Keeps up to four decimals with no trailing zeros, e.g. 4.31256 becomes "4.3126"; the
            // replace turns a locale comma separator into a dot.
            DecimalFormat df = new DecimalFormat("#.####");
            String exchange = df.format(mExchangeRateValue).replace(",", ".");
            String exchangeText = getString(R.string.exchange_rate_val, mSourceConverterWidget.getCurrentConvertion().getId(), exchange, mTargetConverterWidget.getCurrentConvertion().getId());
            mExchangeRate.setText(exchangeText);
        }
    }

    /**
     * Requests the code1/code2 pair only when both widgets hold a conversion with an id.
     * Otherwise, if online, it retries the currency list load.
     */
    private void loadExchange(final String code1, String code2) {

        if (mTargetConverterWidget.getCurrentConvertion() != null && mSourceConverterWidget.getCurrentConvertion() != null &&
                mSourceConverterWidget.getCurrentConvertion().getId() != null && mTargetConverterWidget.getCurrentConvertion().getId() != null) {
            try {
                // Only the latest request answers; both directions come in every answer.
                if (mExchangeLoaderTask != null) {
                    // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the
                    // superseded request cannot overwrite the rate for the newer pair.
                    mExchangeLoaderTask.cancel(true);
                }
                mExchangeLoaderTask = new ExchangeLoaderTask(getActivity()) {

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // onPreExecute runs on the UI thread before the network work, so the
                        // dialog can be shown here, and cancelling skips the fetch and
                        // onPostExecute.
                        if (!checkInternet()) {
                            cancel(true);
                            // offline: fall back to a cached rate if one exists
                            if (mCurrencyExchangeCache != null) {
                                // Lookup goes source id, then target id. A miss at either level
                                // sets the rate to 0, so the target amount shows 0.
                                Map<String, Double> nestedCache = mCurrencyExchangeCache.get(mSourceConverterWidget.getCurrentConvertion().getId());
                                if (nestedCache != null) {
                                    Double value = nestedCache.get(mTargetConverterWidget.getCurrentConvertion().getId());
                                    if (value != null) {
                                        mExchangeRateValue = value;
                                        calculateExchange(mSourceConverterWidget.getValue());
                                    } else {
                                        setZeroExchange();
                                    }
                                } else {
                                    setZeroExchange();
                                }
                            } else {
                                setZeroExchange();
                            }
                        } else {
                            progress.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onPostExecute(ExchangeModel exchangeModel) {
                        super.onPostExecute(exchangeModel);

                        if (exchangeModel != null) {
                            Map<String, Double> resultMap = exchangeModel.getRates();

                            // Equal currencies force a rate of 1 whatever the response holds.
                            if (mTargetConverterWidget.getCurrentConvertion().getId().equals(mSourceConverterWidget.getCurrentConvertion().getId())) {
                                mExchangeRateValue = 1d;
                            } else {
                                Double value = resultMap.get(mTargetConverterWidget.getCurrentConvertion().getId());

                                // A missing key keeps the previous rate rather than zeroing it.
                                if (value != null) {
                                    mExchangeRateValue = value;
                                }
                            }

                            // Cached before recalculating so a later offline request for this
                            // source can reuse the answer.
                            cacheResult(resultMap);

                            calculateExchange(mSourceConverterWidget.getValue());

                            setCurrencyExchangeRate();

                            // A successful answer re-arms the no-connection dialog.
                            showErrorAlert = true;
                        } else {
                            mSnackBarManager.showSnack(R.string.data_loading_error);
                        }

                        // Hidden whether or not a model came back.
                        progress.setVisibility(View.GONE);
                    }
                }.execute(prepareCurrencyExchangeLoadUrl(code1, code2));
            } catch (Exception ignore) {
            }
        } else {
            // Arming first lets the dialog show for this explicit attempt. When online it is
            // disarmed again before the list load, whose own check is then silent.
            showErrorAlert = true;
            if (checkInternet()) {
                showErrorAlert = false;
                loadCurrencies();
            }
        }
    }

    /**
     * Merges the response into the map for the current source id. Existing keys for that source
     * are overwritten one by one and other keys are kept.
     */
    private void cacheResult(Map<String, Double> resultMap) {
        if (mCurrencyExchangeCache == null) {
            mCurrencyExchangeCache = new HashMap<>();
            // Creating the cache also re-arms the dialog.
            showErrorAlert = true;
        }

        Map<String, Double> nestedMap = mCurrencyExchangeCache.get(mSourceConverterWidget.getCurrentConvertion().getId());

        // ExchangeLoaderTask keys the rates by the bare target id (the part after "_" of each
        // "FROM_TO" pair), the same form the lookups use.
        if (nestedMap == null)
            nestedMap = new HashMap<>();

        nestedMap.putAll(resultMap);

        // Needed when the nested map was just created; for an existing one it stores the same map
        // again.
        mCurrencyExchangeCache.put(mSourceConverterWidget.getCurrentConvertion().getId(), nestedMap);
    }

    private void loadCurrencies() {
        if (mCurrencies == null) {
            mCurrenciesLoaderTask = new CurrenciesLoaderTask(getActivity()) {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // Cancelled before fetching, so mCurrencies stays null and the next start or
                    // retry fetches again.
                    if (!checkInternet()) {
                        cancel(true);
                    }
                }

                @Override
                protected void onPostExecute(List<CurrencyDetails> currencyDetails) {
                    super.onPostExecute(currencyDetails);

                    if (currencyDetails != null) {
                        mCurrencies = currencyDetails;
                        // Qualified so the call reaches the fragment's method from inside the
                        // anonymous task.
                        CurrencyConverterFragment.this.setCurrencies(currencyDetails);
                        showErrorAlert = true;
                    } else {
                        mSnackBarManager.showSnack(R.string.data_loading_error);
                    }
                }
            }.execute(Constants.getCurrenciesLink());
        } else {
            setCurrencies(mCurrencies);
        }
    }

    /**
     * A zero rate makes the target amount 0 for any source amount.
     */
    private void setZeroExchange() {
        mExchangeRateValue = 0d;
        calculateExchange(mSourceConverterWidget.getValue());
    }

    @SuppressWarnings("SimplifiableIfStatement")
    private boolean checkInternet() {
        // Returns the activity's online state. When offline and armed, it shows the dialog once
        // and disarms it.
        boolean hasNetwork = getCoreNavigationActivity().isOnline();

        if (!hasNetwork && showErrorAlert) {
            final AlertDialog alertDialog =
                    new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                            .setTitle(R.string.error)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).create();

            // The message differs when rates are cached, since only then can loadExchange fall
            // back to a stored rate offline.
            if (mCurrencyExchangeCache == null || mCurrencyExchangeCache.isEmpty())
                alertDialog.setMessage(getString(R.string.no_internet_connection_currency_converter));
            else
                alertDialog.setMessage(getString(R.string.no_internet_connection_currency_converter_with_cache));

            alertDialog.show();

            showErrorAlert = false;
        }

        return hasNetwork;
    }

    private void setCurrencies(final List<CurrencyDetails> currencyDetails) {
        mSourceConverterWidget.setCurrencies(currencyDetails);
        mTargetConverterWidget.setCurrencies(currencyDetails);
    }

    private String prepareCurrencyExchangeLoadUrl(final String from, final String to) {
        // For from "EUR" and to "PLN" this gives "EUR_PLN,PLN_EUR", which Constants turns into the
        // request link.
        String convertion = from + "_" + to + "," + to + "_" + from;
        return Constants.getCurrencyConvertLink(convertion);
    }

    /**
     * changedWidget is the widget that switched to currency id and otherWidget is the other one, so
     * either may be the source or the target. When the codes are equal the rate is 1 and no request
     * is made; otherwise id is used as the source code of the request.
     */
    private void updateTargetCurrency(final String id,
                                      CurrencyConverterWidget changedWidget,
                                      CurrencyConverterWidget otherWidget) {

        if (changedWidget.getCurrentConvertion().getId().equals(otherWidget.getCurrentConvertion().getId())) {
            mExchangeRateValue = 1d;
            calculateExchange(this.mSourceConverterWidget.getValue());
        } else {
            loadExchange(
                    id,
                    otherWidget.getCurrentConvertion().getId());
        }
    }

    /**
     * Loads still running and the switcher's pending unlock would otherwise reach the views
     * unbound here; onStart loads again when the screen comes back.
     */
    @Override
    public void onDestroyView() {
        if (mExchangeLoaderTask != null) {
            mExchangeLoaderTask.cancel(true);
        }
        if (mCurrenciesLoaderTask != null) {
            mCurrenciesLoaderTask.cancel(true);
        }
        if (mUnlockHandler != null) {
            mUnlockHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.nav_currency_converter);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_currency_converter;
    }

    @OnClick(R.id.convertion_switcher)
    void onSwitch() {
        // The swap needs both widgets to hold a conversion with an id. Otherwise it falls back as
        // loadExchange does and retries the currency load when online.
        if (mTargetConverterWidget.getCurrentConvertion() != null && mSourceConverterWidget.getCurrentConvertion() != null &&
                mSourceConverterWidget.getCurrentConvertion().getId() != null && mTargetConverterWidget.getCurrentConvertion().getId() != null) {
            if (mSourceConverterWidget != null && mSourceConverterWidget.getCurrentConvertion() != null &&
                    mTargetConverterWidget != null && mTargetConverterWidget.getCurrentConvertion() != null) {

                // Disabled until the delayed runnable below re-enables it 750 ms later.
                mSwitcher.setEnabled(false);

                CurrencyConverterWidget.ConversionModel sourceModel = mSourceConverterWidget.getCurrentConvertion();
                CurrencyConverterWidget.ConversionModel targetModel = mTargetConverterWidget.getCurrentConvertion();
                // Saved before the widgets are swapped, so the inversion below starts from the
                // pre-swap rate.
                double rate = mExchangeRateValue;
                mSourceConverterWidget.lock();
                mTargetConverterWidget.lock();
                // The amount stays in the source position. For example, 100 EUR to PLN becomes 100
                // PLN to EUR.
                targetModel.setCurrencyValue(sourceModel.getCurrencyValue());
                mSourceConverterWidget.setConvertion(targetModel);
                mTargetConverterWidget.setConvertion(sourceModel);
                mSourceConverterWidget.refresh();
                mTargetConverterWidget.refresh();
                mSourceConverterWidget.unlock();
                mTargetConverterWidget.unlock();
                // The old rate, turned round, is the new direction's rate until a load started
                // above answers.
                if (rate != 0) {
                    // For example, a rate of 4 becomes 0.25. A zero rate is left unchanged, since
                    // 1/0 would give Infinity.
                    mExchangeRateValue = 1 / rate;
                    calculateExchange(mSourceConverterWidget.getValue());
                    setCurrencyExchangeRate();
                }

                if (mUnlockHandler == null) {
                    mUnlockHandler = new Handler();
                }

                // A Handler built with no looper posts to the creating thread's looper, here the
                // UI thread, so the runnable may touch the view.
                mUnlockHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwitcher.setEnabled(true);
                    }
                }, 750L);
            }
        } else {
            showErrorAlert = true;
            if (checkInternet()) {
                showErrorAlert = false;
                loadCurrencies();
            }
        }
    }

    @Override
    public void calculateExchange(double val) {
        // Target amount is always rate times the given amount, e.g. 100 at rate 4.3 gives 430.
        mTargetConverterWidget.setValue(mExchangeRateValue * val);
    }

    @Override
    public void getCurrencyExchange(String id, int widgetId) {
        if (mSourceConverterWidget.getCurrentConvertion().getId() != null &&
                mTargetConverterWidget.getCurrentConvertion().getId() != null) {
            if (widgetId == CurrencyConverterWidget.CONVERTER_TYPE_SOURCE) {
                updateTargetCurrency(id, mSourceConverterWidget, mTargetConverterWidget);
            } else {
                updateTargetCurrency(id, mTargetConverterWidget, mSourceConverterWidget);
            }
            setCurrencyExchangeRate();
        }
    }

}
