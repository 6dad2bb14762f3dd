/*
 * Fragment that lists holidays for a chosen country and year, either for one month or for the
 * whole year. onViewCreated builds the list adapter, fills the month, year and country selectors,
 * sets the month/annual toggle and the list, then loads data once. Selector listeners are attached
 * half a second later. Each change of month, year, country or mode is first gated by
 * checkInternet, which shows an error dialog when offline, and then calls loadData. loadData
 * fetches with HolidaysLoaderTask, drops entries outside the selected period, sorts the rest and
 * puts them into the list, or shows the no-data view.
 */
package pl.dravenor.fracht.core.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.Collator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import pl.dravenor.fracht.core.Constants;
import pl.dravenor.fracht.core.FrachtApp;
import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.R2;
import pl.dravenor.fracht.core.activity.CoreBaseActivity;
import pl.dravenor.fracht.core.activity.CoreNavigationActivity;
import pl.dravenor.fracht.core.adapter.HolidayAdapter;
import pl.dravenor.fracht.core.adapter.TextSpinnerAdapter;
import pl.dravenor.fracht.core.fragmentdialog.CountryDialog;
import pl.dravenor.fracht.core.model.HolidayCalendar;
import pl.dravenor.fracht.core.task.HolidaysLoaderTask;
import pl.dravenor.fracht.core.util.Actions;

public class WorldHolidayFragment extends BaseFragment implements ProgressIndicator {

  public static final String TAG = WorldHolidayFragment.class.getSimpleName();
  @BindView(R2.id.radio_container)
  RecyclerViewHeader header;
  @BindView(R2.id.monthly_radio)
  TextView monthlyRadio;
  @BindView(R2.id.annually_radio)
  TextView annuallyRadio;
  @BindView(R2.id.country_spinner)
  TextView countrySpinner;
  @BindView(R2.id.month_container)
  View monthContainer;
  @BindView(R2.id.month_spinner)
  Spinner monthSpinner;
  /**
   * Kept so that a spinner position can be mapped back to its text, for example the year string
   * parsed into selectedYear.
   */
  TextSpinnerAdapter monthSpinnerAdapter;

  @BindView(R2.id.year_container)
  View yearContainer;
  @BindView(R2.id.year_spinner)
  Spinner yearSpinner;
  TextSpinnerAdapter yearSpinnerAdapter;


  @BindView(R2.id.no_data_info)
  View no_data_info;

  @BindView(R2.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R2.id.progress)
  View progress;

  /**
   * countryList holds the display names in sorted order. holidays maps each name to the
   * Constants.calendars entry at the same index, and that entry is what loadData passes as the
   * country.
   */
  final List<String> countryList = new ArrayList<>();
  final HashMap<String, String> holidays = new HashMap<>();
  /**
   * true means one month is shown, false means the whole selected year is shown.
   */
  boolean monthMode = true;
  private String selectedCountry = "";
  /**
   * selectedYear is a real year number. selectedMonth is 1-based (1 to 12), unlike Calendar and
   * spinner positions. Both are set in initSpinners before the first loadData.
   */
  private int selectedYear = 0;
  private int selectedMonth = 0;
  // Google Analytics
  private Tracker tracker;
  private HolidayAdapter adapter;
  private RecyclerView.LayoutManager layoutManager;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    tracker = ((FrachtApp) getActivity().getApplication()).getDefaultTracker();
  }

  @Override
  public void onStart() {
    super.onStart();
    if (tracker != null) {
      // Analytics
      tracker.setScreenName("World Holiday");
      tracker.send(
          new HitBuilders.ScreenViewBuilder().build());
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The adapter must exist before initSpinners, because the loadData call made there clears the
    // adapter synchronously when offline.
    initAdapter();
    showNoDataInfo();
    initSpinners();
    initRadio();
    initRecyclerView();
    header.attachTo(recyclerView);
  }

  private void initAdapter() {
    adapter = new HolidayAdapter();
  }

  private void initRecyclerView() {
    recyclerView.setHasFixedSize(true);
    layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    //adapter
    recyclerView.setAdapter(adapter);
    //Divider
    DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
        recyclerView.getContext(),
        DividerItemDecoration.VERTICAL);
    recyclerView.addItemDecoration(mDividerItemDecoration);
  }

  private void initRadio() {
    // The year container's weight is 1 in month mode and 3 in annual mode, so it takes more of the
    // row once the month container is gone.
    monthContainer.setVisibility(monthMode ? View.VISIBLE : View.GONE);
    if (monthMode) {
      monthlyRadio.setBackgroundResource(R.drawable.unit_type_bg);
      annuallyRadio.setBackground(null);
      yearContainer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams
          .WRAP_CONTENT, 1f));
    } else {
      annuallyRadio.setBackgroundResource(R.drawable.unit_type_bg);
      monthlyRadio.setBackground(null);
      yearContainer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams
          .WRAP_CONTENT, 3f));
    }
  }

  private void initSpinners() {
    //Month
    List<String> monthList = new ArrayList<>();
    Collections.addAll(monthList, getResources().getStringArray(R.array.months));
    monthSpinnerAdapter = new TextSpinnerAdapter(getContext(), R.layout
        .listitem_text, monthList);
    monthSpinner.setAdapter(monthSpinnerAdapter);
    // Calendar.MONTH is 0-based, so it serves directly as the spinner position. For August, the
    // value 7 selects position 7 and selectedMonth becomes 8.
    int month = Calendar.getInstance().get(Calendar.MONTH);
    selectedMonth = month + 1;
    monthSpinner.setSelection(month);
    //Year
    int year = Calendar.getInstance().get(Calendar.YEAR);
    List<String> yearList = new ArrayList<>();
    // Five entries run from two years back to two years ahead. For a current year Y, the list is
    // Y-2 to Y+2, and index 2 is Y.
    for (int i = -2; i <= 2; i++) {
      yearList.add("" + (year + i));
    }
    yearSpinnerAdapter = new TextSpinnerAdapter(getContext(), R.layout.listitem_text, yearList);
    yearSpinner.setAdapter(yearSpinnerAdapter);
    yearSpinner.setSelection(2);
    selectedYear = Integer.parseInt(yearSpinnerAdapter.getItem(2));
    //Country
    countryList.clear();
    Collections.addAll(countryList, Constants.calendarsNames);
    holidays.clear();
    // calendarsNames and calendars are treated as parallel arrays paired by index. A repeated name
    // keeps only the last entry's calendar.
    for (int i = 0; i < Constants.calendarsNames.length; i++) {
      holidays.put(Constants.calendarsNames[i], Constants.calendars[i]);
    }
    // The map is filled before sorting, so the pairing stays intact. The comparison uses PRIMARY
    // strength in the US locale, so case and accents do not affect the order.
    Collections.sort(countryList, (name1, name2) -> {
      Collator usCollator = Collator.getInstance(Locale.US);
      usCollator.setStrength(Collator.PRIMARY);
      return usCollator.compare(name1.toLowerCase(), name2.toLowerCase());
    });
    // The stored preference is an index into the sorted countryList, the same index the country
    // dialog returns and saves.
    countrySpinner.setText(countryList.get(FrachtApp.getSharedPrefs().getSelectedCountry()));
    selectedCountry = holidays.get(countryList.get(FrachtApp.getSharedPrefs().getSelectedCountry
        ()));
    //load shit
    loadData();
    // Spinners report their initial selection during the first layout. Attaching the listeners
    // only after the delay keeps the selections made above from triggering a second loadData.
    new Handler(getContext().getMainLooper()).postDelayed(() -> {
      monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        boolean ignore = false;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          if (ignore == false) {
            if (checkInternet()) {
              // The spinner position is 0-based, so position 0 becomes month 1.
              selectedMonth = position + 1;
              loadData();
            } else {
              // Offline the spinner goes back to the loaded month; with no listener during the
              // immediate selection, no new callback comes of it.
              monthSpinner.setOnItemSelectedListener(null);
              monthSpinner.setSelection(selectedMonth - 1, false);
              monthSpinner.setOnItemSelectedListener(this);
            }
          } else {
            if (!getCoreNavigationActivity().isOnline()) {
              monthSpinner.setOnItemSelectedListener(null);
              monthSpinner.setSelection(selectedMonth);
              monthSpinner.setOnItemSelectedListener(this);
            }
            ignore = !getCoreNavigationActivity().isOnline();
          }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
      yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        boolean ignore = false;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          if (ignore == false) {
            if (checkInternet()) {
              // The year is taken from the item's text rather than the position. Index 2 gives the
              // current year.
              selectedYear = Integer.parseInt(yearSpinnerAdapter.getItem(position));
              loadData();
            } else {
              yearSpinner.setOnItemSelectedListener(null);
              // getPosition maps the loaded year back to its index, for example Y back to 2. That
              // index is selected with the listener detached, as for the month spinner.
              yearSpinner.setSelection(yearSpinnerAdapter.getPosition("" + selectedYear), false);
              yearSpinner.setOnItemSelectedListener(this);
            }
          } else {
            if (!getCoreNavigationActivity().isOnline()) {
              yearSpinner.setOnItemSelectedListener(null);
              yearSpinner.setSelection(selectedYear);
              yearSpinner.setOnItemSelectedListener(this);
            }
            ignore = !getCoreNavigationActivity().isOnline();
          }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
      countrySpinner.setOnClickListener(view -> {
        CountryDialog.create(countryList, new Actions.ActionParameter() {
          @Override
          public void doIt(Object o) {
            // The dialog returns a position in the sorted countryList, passed as an Object.
            Integer position = (Integer) o;
            // When offline, nothing is saved or changed, and checkInternet has already shown the
            // error dialog.
            if (checkInternet()) {
              FrachtApp.getSharedPrefs().putSelectedCountry(position);
              countrySpinner.setText(countryList.get(position));
              selectedCountry = holidays.get(countryList.get(position));
              loadData();
              // Hiding the keyboard is deferred by 100 ms on the handler of the click thread.
              new Handler().postDelayed(() -> {
                CoreNavigationActivity.hideKeyboard(getCoreNavigationActivity());
              }, 100);
            }
          }
        }).show(((CoreBaseActivity) getContext()).getSupportFragmentManager(), "CountryDialog");
      });
    }, 500);
  }

  /**
   * When the activity reports no connection, this shows an error dialog as a side effect and
   * returns the status. Callers check it before changing any selection, so going offline leaves
   * the current choice in place.
   */
  private boolean checkInternet() {
    boolean hasNetwork = getCoreNavigationActivity().isOnline();
    if (!hasNetwork) {
      AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
          .setTitle(R.string.error)
          .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
            dialogInterface.cancel();
          }).create();
      alertDialog.setMessage(getString(R.string.no_internet_connection_holiday));
      alertDialog.show();
    }
    return hasNetwork;
  }

  public void loadData() {
    // Construct the data source
    String link;
    // In month mode the link covers the selected year and month, otherwise the whole selected
    // year.
    if (monthMode) {
      link = Constants.getGoogleCalenderApiLink(selectedCountry, selectedYear, selectedMonth);
    } else {
      link = Constants.getGoogleCalenderApiLink(selectedCountry, selectedYear);
    }
    if (checkInternet()) {
      try {
        new HolidaysLoaderTask(getContext()) {
          @Override
          protected void onPreExecute() {
            showProgressIndicator();
          }

          @Override
          protected void onPostExecute(HolidayCalendar list) {
            hideProgressIndicator();
            // A null result, missing items or an empty item list all clear the list and show the
            // no-data view.
            if (list != null && list.getItems() != null && list.getItems().size() != 0) {
              hideNoDataInfo();
              adapter.clearList();
              // The loop runs over a copy because entries are removed from list.getItems() inside
              // it. Removing from the list being iterated would throw
              // ConcurrentModificationException.
              ArrayList<HolidayCalendar.CalendarItem> items = new ArrayList<>(list.getItems());
              for (HolidayCalendar.CalendarItem item : items) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date d = null;
                try {
                  d = sdf.parse(item.getStart().getDate());
                } catch (ParseException e) {
                  e.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(d);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                // Calendar months are 0-based and are raised by one to compare with selectedMonth.
                month++;
                // An entry is removed if its start date is outside the selected year, or outside
                // the selected month in month mode. With month 3 selected, an entry dated Y-04-10
                // gives month 4 and is removed. In annual mode only the year is compared.
                if (selectedYear != year || (monthMode == true && selectedMonth != month)) {
                  list.getItems().remove(item);
                }
              }
              // Sort year items

              Collections.sort(list.getItems());
              // The adapter was cleared above, so this replaces the list instead of appending to
              // it.
              adapter.addList(list.getItems());
            } else {
              adapter.clearList();
              showNoDataInfo();
            }
          }
        }.execute(link);
      } catch (Exception e) {
        // This catches exceptions thrown while creating or starting the task. It reports a loading
        // error and resets the list to the empty state.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
            .setTitle(R.string.error)
            .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
              dialogInterface.cancel();
            }).create();
        alertDialog.setMessage(getString(R.string.data_loading_error));
        alertDialog.show();
        // Something terrible happened
        adapter.clearList();
        showNoDataInfo();
      }
    } else {
      // When offline, checkInternet has already shown its dialog, and the list is emptied.
      adapter.clearList();
      showNoDataInfo();
    }
  }

  @OnClick(R2.id.monthly_radio)
  protected void onMonthlyRadioClick() {
    if (checkInternet()) {
      // A click on the mode already active does nothing. A real switch updates the toggle's look
      // and reloads for the new period.
      if (monthMode != true) {
        monthMode = true;
        initRadio();
        loadData();
      }
    }
  }

  @OnClick(R2.id.annually_radio)
  protected void onAnnuallyRadioClick() {
    if (checkInternet()) {
      if (monthMode != false) {
        monthMode = false;
        initRadio();
        loadData();
      }
    }
  }

  protected void showNoDataInfo() {
    // This is shown before the first load and again whenever a load yields nothing or fails.
    no_data_info.setVisibility(View.VISIBLE);
  }

  protected void hideNoDataInfo() {
    no_data_info.setVisibility(View.GONE);
  }

  @Override
  protected String getTitle() {
    return getString(R.string.nav_world_holiday);
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.fragment_world_holiday;
  }

  @Override
  public void showProgressIndicator() {
    progress.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideProgressIndicator() {
    progress.setVisibility(View.GONE);
  }
}
