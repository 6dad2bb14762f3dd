/*
 * Shows a searchable dialog of currencies and hands the chosen CurrencyDetails to a callback.
 * create copies the currencies and the callback in, onCreate builds the adapter, and onViewCreated
 * attaches it and watches the search field. Every text change and every onStart starts FindAsync,
 * which refills searchList in the background and then calls applyList to show it. A row click
 * passes the clicked item straight to the callback and dismisses the dialog.
 */
package pl.dravenor.fracht.core.fragmentdialog;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.activity.CoreBaseActivity;
import pl.dravenor.fracht.core.adapter.CurrencyAdapter;
import pl.dravenor.fracht.core.model.CurrencyDetails;
import pl.dravenor.fracht.core.util.Actions;
import pl.dravenor.fracht.core.util.ButterKnife2;
import pl.dravenor.fracht.core.util.Utils;

public class CurrencyDialog extends DialogFragment {


    /**
     * Source list from create; searches read it but never change it.
     */
    private final List<CurrencyDetails> currencies = new ArrayList<>();
    /**
     * Current filtered result, in the same order as currencies; guarded by its own lock because
     * FindAsync writes it off the main thread.
     */
    private final List<CurrencyDetails> searchList = new ArrayList<>();
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    @BindView(R.id.serachCurrency)
    EditText search;
    Unbinder unbinder;
    private RecyclerView.LayoutManager layoutManager;
    private CurrencyAdapter currencyAdapter;
    private Actions.ActionParameter<CurrencyDetails> onSelect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the view exists and reads onSelect, so the callback must come through create
        // for rows to react to clicks.
        initAdapter();

    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_currency, container, false);
        unbinder = ButterKnife2.bind(this, view);

        // subclasses from outside the core package also bind the views declared here
        if (!getClass().getName().contains("pl.dravenor.fracht.core")) {
            unbinder = ButterKnife2.bind(this, view, getClass().getSuperclass());
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRecyclerView();
        // The text before each edit is kept so an edit that leaves the text the same starts no new
        // search.
        search.addTextChangedListener(new TextWatcher() {

            String before = "";

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                before = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!before.equals(editable.toString())) {
                    searchOnList(editable.toString());
                }
            }
        });

        // Hides the keyboard for the search or unspecified action, on key-down or a null event
        // from the soft keyboard; returning true marks every action as handled.
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                if (event == null || event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Utils.hideKeyboard(getActivity());
                }
            }
            return true;
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();

        // With an empty field on first start this shows all currencies; later starts redo the
        // typed search.
        if (search != null) {
            searchOnList(search.getText().toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    private void initAdapter() {
        currencyAdapter = new CurrencyAdapter();
        if (onSelect != null) {
            currencyAdapter.setOnItemClickListener(item -> {
                // The adapter hands over the item itself, so no index lookup through searchList is
                // needed as in the country list.
                onSelect.doIt(item);
                dismiss();
            });
        }

    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(currencyAdapter);
    }

    private void searchOnList(String text) {
        FindAsync findAsync = new FindAsync();
        findAsync.execute(text);
    }

    private class FindAsync extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... text) {
            // Runs on a background thread; the lock keeps applyList on the main thread from
            // reading the list while it is cleared and refilled.
            synchronized (searchList) {
                searchList.clear();
                if (TextUtils.isEmpty(text[0])) {
                    // An empty query keeps every currency in its original order, duplicates
                    // included.
                    searchList.addAll(currencies);
                } else {
                    for (CurrencyDetails item : currencies) {
                        boolean add = false;

                        // The query is matched without case against both the id and the long name,
                        // e.g. "dol" keeps an item whose long name is "US Dollar".
                        if (item.getId().toLowerCase().contains(text[0].toLowerCase()) ||
                                item.getCurrencyLongName().toLowerCase().contains(text[0].toLowerCase())) {
                            add = true;
                        } else {
                            // with several words, every word has to be found in the id or the long name
                            if (text[0].indexOf(" ") != -1) {
                                // Each word may be found in either field: "dollar usd" is in
                                // neither as a whole, but with id "USD" and long name "US Dollar"
                                // each word is found in one of them, so the item is kept.
                                String[] splited = text[0].split(" ");
                                boolean allWordsFound = true;
                                for (String textFromSplit : splited) {
                                    if (!item.getId().toLowerCase().contains(textFromSplit.toLowerCase()) &&
                                            !item.getCurrencyLongName().toLowerCase().contains(textFromSplit.toLowerCase())) {
                                        allWordsFound = false;
                                    }
                                    add = allWordsFound;
                                }
                            }
                        }

                        if (add) {
                            searchList.add(item);
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            applyList();
        }
    }

    protected void applyList() {
        List<CurrencyDetails> listToShow = new ArrayList<>();
        // Copies under the lock, then updates the adapter outside it, so the background search is
        // only blocked for the copy.
        synchronized (searchList) {
            for (CurrencyDetails currency : searchList) {
                listToShow.add(currency);
            }

        }
        currencyAdapter.clearList();
        currencyAdapter.addList(listToShow);

        // Exceptions are swallowed, e.g. when the host activity is not a CoreBaseActivity or is
        // null.
        try {
            ((CoreBaseActivity) getActivity()).setupUI(recyclerView);
        } catch (Exception ex) {

        }
    }

    /**
     * The currencies are copied into the dialog's own list, so later edits to the caller's list
     * are not seen.
     */
    public static CurrencyDialog create(List<CurrencyDetails> currencies, Actions.ActionParameter<CurrencyDetails> onSelect) {
        CurrencyDialog currencyDialog = new CurrencyDialog();
        currencyDialog.currencies.clear();
        currencyDialog.currencies.addAll(currencies);
        currencyDialog.onSelect = onSelect;
        return currencyDialog;
    }


}
