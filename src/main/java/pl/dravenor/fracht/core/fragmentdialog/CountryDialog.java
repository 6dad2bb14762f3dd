/*
 * Shows a searchable dialog of country names and reports the chosen name's position in the list
 * given to create. create copies the names and the callback into the fragment, onCreate builds the
 * adapter, and onViewCreated attaches it and watches the search field. Each text change and each
 * onStart runs FindAsync, which rebuilds searchList on a background thread; applyList then puts
 * its keys into the adapter on the main thread. A row click maps the position back through
 * searchList, passes the index to the callback and dismisses the dialog.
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
import java.util.LinkedHashMap;
import java.util.List;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.activity.CoreBaseActivity;
import pl.dravenor.fracht.core.adapter.CountryAdapter;
import pl.dravenor.fracht.core.util.Actions;
import pl.dravenor.fracht.core.util.ButterKnife2;
import pl.dravenor.fracht.core.util.Utils;

public class CountryDialog extends DialogFragment {


    /**
     * Full list as passed to create; filtering never changes it, and its indices are what the
     * callback receives.
     */
    private final List<String> countries = new ArrayList<>();
    /**
     * Maps each visible name to its index in countries; insertion order matches the adapter's row
     * order, so a clicked row position finds its name through keySet().
     */
    private final LinkedHashMap<String, Integer> searchList = new LinkedHashMap<>();
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    @BindView(R.id.serachCurrency)
    EditText search;
    Unbinder unbinder;
    private RecyclerView.LayoutManager layoutManager;
    private CountryAdapter countryAdapter;

    /**
     * Set only through create; if it is null when onCreate runs, rows get no click listener.
     */
    private Actions.ActionParameter<Integer> onSelect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Done before any view exists so initRecyclerView can attach the adapter; it reads
        // onSelect, so create must already have set it.
        initAdapter();

    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the dialog gets content, hence right after
        // it is made.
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
        // before holds the text from just before each edit, so a search starts only when the text
        // really changed, e.g. replacing "Po" with the same "Po" starts none.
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
        // A null event comes from the soft keyboard; for key events only key-down counts, so one
        // press hides the keyboard once. Returning true consumes every editor action, so the
        // default handling never runs.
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

        // On the first start the field is empty, so this shows every country; later starts reapply
        // the typed filter.
        if (search != null) {
            searchOnList(search.getText().toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    private void initAdapter() {
        countryAdapter = new CountryAdapter();
        if (onSelect != null) {
            countryAdapter.setOnItemClickListener(item -> {
                synchronized (searchList) {
                    // A position becomes a name by copying keySet in order: with searchList
                    // {"Poland"→3, "Portugal"→5}, row 1 picks "Portugal" and passes 5. The lock
                    // stops FindAsync refilling the map mid-lookup.
                    List<String> countrySet = new ArrayList<>(searchList.keySet());
                    onSelect.doIt(searchList.get(countrySet.get(item)));
                }
                dismiss();
            });
        }

    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(countryAdapter);
    }

    private void searchOnList(String text) {
        FindAsync findAsync = new FindAsync();
        // execute runs tasks one at a time on the default serial executor, so searches finish in
        // the order they were started.
        findAsync.execute(text);
    }

    private class FindAsync extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... text) {
            // Runs on a background thread; the lock keeps applyList and row clicks on the main
            // thread from reading the map while it is cleared and refilled.
            synchronized (searchList) {
                searchList.clear();
                if (TextUtils.isEmpty(text[0])) {
                    for (String name : countries) {
                        // Map keys are unique, so a name listed twice shows once, and indexOf
                        // gives it its first position.
                        searchList.put(name, countries.indexOf(name));
                    }
                } else {
                    for (String item : countries) {
                        boolean add = false;

                        // Case is ignored and the whole query is tried first, e.g. "land" matches
                        // both "Poland" and "Finland".
                        if (item.toLowerCase().contains(text[0].toLowerCase())) {
                            add = true;
                        } else {
                            // with several words, every word has to be found in the item
                            if (text[0].indexOf(" ") != -1) {
                                // "zealand new" is not inside "New Zealand", but each part is, so
                                // the name is kept. An empty part from two spaces in a row is
                                // found in every name and never rejects one.
                                String[] splited = text[0].split(" ");
                                boolean allWordsFound = true;
                                for (String textFromSplit : splited) {
                                    if (!item.toLowerCase().contains(textFromSplit.toLowerCase())) {
                                        allWordsFound = false;
                                    }
                                    add = allWordsFound;
                                }
                            }
                        }

                        if (add) {
                            searchList.put(item, countries.indexOf(item));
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
        // Keys are copied under the lock and the adapter is filled after it is released, so the
        // view work does not hold the lock.
        List<String> listToShow = new ArrayList<>();
        synchronized (searchList) {
            for (String country : searchList.keySet()) {
                listToShow.add(country);
            }

        }
        countryAdapter.clearList();
        countryAdapter.addList(listToShow);

        // Any exception here is ignored, for example when the host is not a CoreBaseActivity or
        // the fragment is detached.
        try {
            ((CoreBaseActivity) getActivity()).setupUI(recyclerView);
        } catch (Exception ex) {

        }
    }

    /**
     * The dialog keeps its own copy of the names, so later changes to the caller's list do not
     * reach it.
     */
    public static CountryDialog create(List<String> countries, Actions.ActionParameter<Integer> onSelect) {
        CountryDialog countryDialog = new CountryDialog();
        countryDialog.countries.clear();
        countryDialog.countries.addAll(countries);
        countryDialog.onSelect = onSelect;
        return countryDialog;
    }


}
