/*
 * Shows a main time zone in a header above a list of further saved time zones. The header carries
 * the city, a live date, time and zone name, a signed offset label and current weather. The list
 * and the main entry live in the fields timeZoneEntityList and mainTimeZoneEntity. Both are stored
 * as Gson JSON in the app's shared preferences: read back on resume and written on pause, and
 * adding or removing an entry saves it at once. Picking a place through the host activity's place
 * search runs a TimeZoneLoaderTask for the place's coordinates. The result is then appended to the
 * list, or replaces the main entry when editing.
 */
package pl.dravenor.fracht.core.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.gson.Gson;

import org.joda.time.DateTimeZone;

import pl.dravenor.fracht.core.Constants;
import pl.dravenor.fracht.core.FrachtApp;
import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.activity.BaseMainActivity;
import pl.dravenor.fracht.core.activity.CoreBaseActivity;
import pl.dravenor.fracht.core.adapter.TimeZoneAdapter;
import pl.dravenor.fracht.core.model.TimeZoneDto;
import pl.dravenor.fracht.core.model.TimeZoneEntityList;
import pl.dravenor.fracht.core.model.WeatherModel;
import pl.dravenor.fracht.core.task.TimeZoneLoaderTask;
import pl.dravenor.fracht.core.util.WeatherCache;
import pl.dravenor.fracht.core.widget.timer.TimerView;

public class WorldTimeZoneConverterFragment extends BaseFragment implements ProgressIndicator {

    public static final String TAG = WorldTimeZoneConverterFragment.class.getSimpleName();
    /**
     * Backing list for the adapter rows. loadTimeZoneList replaces this instance each time, so the
     * remove listener and the add path always act on the list that was last loaded.
     */
    TimeZoneEntityList timeZoneEntityList = new TimeZoneEntityList();
    TimeZoneAdapter timeZoneAdapter;
    /**
     * Null means no main zone is chosen; initMainTimezone then shows the "not set" placeholder
     * with UTC clocks.
     */
    TimeZoneEntityList.TimeZoneEntity mainTimeZoneEntity;

    @BindView(R.id.no_data_info)
    View no_data_info;
    @BindView(R.id.progress)
    View progress;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    @BindView(R.id.header)
    RecyclerViewHeader header;

    @BindView(R.id.timezone_town)
    TextView timezone_town;
    @BindView(R.id.timezone_date)
    TimerView timezone_date;
    @BindView(R.id.timezone_time)
    TimerView timezone_time;
    @BindView(R.id.timezone_zone)
    TimerView timezone_zone;

    @BindView(R.id.main_weather_text)
    TextView mainWeatherText;
    @BindView(R.id.main_weather_icon)
    ImageView mainWeatherIcon;

    private Tracker tracker;
    private WeatherCache weatherCache;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tracker = ((FrachtApp) getActivity().getApplication()).getDefaultTracker();
        // Built in onCreate because initAdapter, called later from onViewCreated, hands this cache
        // to the adapter. The header weather lookup uses the same cache.
        weatherCache = new WeatherCache(getCoreNavigationActivity());

        // Without this flag onCreateOptionsMenu is not called, and the refresh item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.timezone_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initAdapter();
        header.attachTo(recyclerView);
        // The header's edit button gets its listener 200 ms after the view is created, through a
        // Handler on the main thread. Edit mode means the picked place replaces the main zone
        // instead of being added to the list.
        new Handler().postDelayed(() -> {
            header.findViewById(R.id.editButton).setOnClickListener(v -> showFindLocationFragment(true));
        }, 200);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Refresh rereads both values from preferences. Changes are saved as they are made, so
            // nothing unsaved is lost.
            case R.id.refresh:
                loadMainTimeZone();
                loadTimeZoneList();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (tracker != null) {
            tracker.setScreenName("Time Zone Converter");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        // At first start mainTimeZoneEntity is still null, so this shows the UTC placeholder.
        // onResume then reloads the stored entry and renders the header again.
        initMainTimezone();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTimeZoneList();
        loadMainTimeZone();
        CoreBaseActivity.hideKeyboard(getActivity());
    }

    @Override
    public void onPause() {
        // Gson writes a null main entry as the text "null", which loadMainTimeZone reads back as
        // null, so "not set" survives a pause and resume.
        saveTimeZoneList();
        saveMainTimeZone();
        super.onPause();
    }

    private void initAdapter() {
        timeZoneAdapter = new TimeZoneAdapter(weatherCache);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(timeZoneAdapter);

        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(mDividerItemDecoration);

        // Removal updates the backing list and persists it before removing the row. The stored
        // JSON therefore matches what the user sees after the row disappears.
        timeZoneAdapter.setOnRemoveLocationListener(entity -> {
            timeZoneEntityList.getTimeZoneEntities().remove(entity);
            saveTimeZoneList();
            timeZoneAdapter.remove(entity);
            checkEmptines();
        });

        checkEmptines();
    }

    /**
     * A missing or empty JSON string gives an empty list. JSON that fails to parse is deleted from
     * preferences so it cannot fail again, and an empty list is used instead. The adapter is
     * cleared before refilling, so repeated calls from onResume, refresh or edit never duplicate
     * rows.
     */
    final void loadTimeZoneList() {
        String timeZonesJson = FrachtApp.getSharedPrefs().getTimeZones();
        if (!TextUtils.isEmpty(timeZonesJson)) {
            try {
                timeZoneEntityList = new Gson().fromJson(timeZonesJson, TimeZoneEntityList.class);
            } catch (Exception ex) {
                FrachtApp.getSharedPrefs().removeTimeZones();
                timeZoneEntityList = new TimeZoneEntityList();
            }
        } else {
            timeZoneEntityList = new TimeZoneEntityList();
        }
        timeZoneAdapter.clearList();
        timeZoneAdapter.addList(timeZoneEntityList);
        checkEmptines();
    }

    final void saveTimeZoneList() {
        FrachtApp.getSharedPrefs().putTimeZones(new Gson().toJson(timeZoneEntityList));
    }

    /**
     * Same pattern as loadTimeZoneList, for the single main entry: any parse failure removes the
     * stored value and leaves the header unset. It always ends by redrawing the header.
     */
    private void loadMainTimeZone() {
        String mainTimeZoneJSON = FrachtApp.getSharedPrefs().getMineTimeZone();
        if (!TextUtils.isEmpty(mainTimeZoneJSON)) {
            try {
                mainTimeZoneEntity = new Gson().fromJson(mainTimeZoneJSON, TimeZoneEntityList.TimeZoneEntity.class);
            } catch (Exception ex) {
                FrachtApp.getSharedPrefs().removeMineTimeZone();
                mainTimeZoneEntity = null;
            }
        } else {
            mainTimeZoneEntity = null;
        }
        initMainTimezone();
    }

    final void saveMainTimeZone() {
        FrachtApp.getSharedPrefs().putMineTimeZone(new Gson().toJson(mainTimeZoneEntity));
    }

    final void initMainTimezone() {
        // The formats are set on every call, so the date and zone views format correctly whichever
        // branch follows.
        timezone_date.setFormat("EEE, dd.MM");
        timezone_zone.setFormat("zzzz, z");
        if (mainTimeZoneEntity != null) {
            timezone_town.setText(mainTimeZoneEntity.getCity());
            timezone_date.setDateTimeZone(mainTimeZoneEntity.getTimeZoneId());
            timezone_time.setDateTimeZone(mainTimeZoneEntity.getTimeZoneId());
            timezone_zone.setDateTimeZone(mainTimeZoneEntity.getTimeZoneId());
            // The divisions treat the raw offset as seconds. For example, 19800 gives hours 5 and
            // min (19800 - 18000) / 60 = 30, so "(+5h 30m)". -12600 gives "(-3h 30m)". Zero gives
            // "(0h)" with no sign, and whole hours drop the minutes part.
            int offset = mainTimeZoneEntity.getRawOffset();
            int hours = Math.abs(offset) / 3600;
            int min = (Math.abs(offset) - hours * 3600) / 60;
            // Offset label, e.g. "(+5h 30m)"
            timezone_zone.setAdditionalTextAfterTime("(" + (offset > 0 ? "+" : (offset == 0 ? "" : "-")) + hours + "h" + (min > 0 ? (" " + min + "m") : "") + ")");

            // The weather lookup is posted 200 ms later. The first callback fills the icon and
            // temperature, and the second hides both views when the lookup fails.
            new Handler().postDelayed(() -> {
                weatherCache.getWeather(mainTimeZoneEntity, result -> {
                            WeatherModel weatherModel = result;
                            mainWeatherText.setVisibility(View.VISIBLE);
                            // The local hour of the main zone picks a day or night icon. Before
                            // the timer has a date, hour 12 is assumed, which counts as day.
                            int hour;
                            if (timezone_time.getCurrentDate() == null) {
                                hour = 12;
                            } else {
                                hour = timezone_time.getCurrentDate().hourOfDay().get();
                            }

                            // Hours 5 through 20 inclusive use the day icon, and the rest add
                            // "nt_". For example, hour 21 with icon "rain" looks for
                            // "weather_nt_rain".
                            String imageName = "weather_" + ((hour >= 5 && hour <= 20) ? "" : "nt_") + weatherModel.getCurrentObservation().getIcon();
                            // getIdentifier returns 0 when no drawable has that name. The icon is
                            // then hidden instead of keeping an older image.
                            int drawable = getResources().getIdentifier(imageName, "drawable", getContext().getPackageName());
                            if (drawable == 0) {
                                mainWeatherIcon.setVisibility(View.GONE);
                            } else {
                                mainWeatherIcon.setVisibility(View.VISIBLE);
                                mainWeatherIcon.setImageDrawable(VectorDrawableCompat.create(getResources(), drawable, null));
                            }
                            mainWeatherText.setText(getString(R.string.weather_temp_format, weatherModel.getCurrentObservation().getTemperatureC()));
                        },
                        () -> {
                            mainWeatherIcon.setVisibility(View.GONE);
                            mainWeatherText.setVisibility(View.GONE);
                        }, null);
            }, 200);
        } else {
            // No main entry: weather is hidden, the town shows the placeholder and every clock
            // runs in UTC. The offset label is cleared so no stale "(+Xh)" is left behind.
            mainWeatherIcon.setVisibility(View.GONE);
            mainWeatherText.setVisibility(View.GONE);
            timezone_town.setText(R.string.notset);
            timezone_date.setDateTimeZone(DateTimeZone.UTC);
            timezone_time.setDateTimeZone(DateTimeZone.UTC);
            timezone_zone.setDateTimeZone(DateTimeZone.UTC);
            timezone_zone.setAdditionalTextAfterTime(null);
        }
    }

    /**
     * Returns whether the activity reports a connection. When it does not, an error dialog is
     * shown here, so callers only need to check the result.
     */
    final boolean checkInternet() {
        boolean hasNetwork = getCoreNavigationActivity().isOnline();
        if (!hasNetwork) {
            //Uh-Oh, we don't have any network connection
            final AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                    .setTitle(R.string.error)
                    .setPositiveButton(R.string.ok, (dialog, which) -> dialog.cancel()).create();
            alertDialog.setMessage(getString(R.string.no_internet_connection));
            alertDialog.show();
        }
        return hasNetwork;
    }

    private void showFindLocationFragment(boolean edit) {
        ((BaseMainActivity) getActivity()).showFindLocationFragment(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                // The link is built from the place's coordinates and the current time in whole
                // seconds since the epoch.
                String link = Constants.getGoogleTimeZoneApiLink(place.getLatLng(), System.currentTimeMillis() / 1000L);
                if (checkInternet()) {
                    try {

                        // Network available, load the time zone data with a TimeZoneLoaderTask
                        new TimeZoneLoaderTask(getContext()) {
                            @Override
                            protected void onPreExecute() {
                                WorldTimeZoneConverterFragment.this.showProgressIndicator();
                            }

                            @Override
                            protected void onPostExecute(TimeZoneDto timeZoneDto) {
                                WorldTimeZoneConverterFragment.this.hideProgressIndicator();
                                // The entity combines the picked place's name and coordinates with
                                // the offset, zone id and zone name that the task returned.
                                TimeZoneEntityList.TimeZoneEntity timeZoneEntity = new TimeZoneEntityList.TimeZoneEntity(place.getName().toString(), place.getLatLng().latitude, place.getLatLng().longitude, timeZoneDto.getRawOffset(), timeZoneDto.getTimeZoneId(), timeZoneDto.getTimeZoneName());
                                // Add mode appends to both the backing list and the adapter, then
                                // saves. Edit mode replaces and saves the main entry, redraws the
                                // header and reloads the list from preferences, which also resyncs
                                // the adapter.
                                if (!edit) {
                                    timeZoneEntityList.getTimeZoneEntities().add(timeZoneEntity);
                                    timeZoneAdapter.addItem(timeZoneEntity);
                                    saveTimeZoneList();
                                    checkEmptines();
                                } else {
                                    mainTimeZoneEntity = timeZoneEntity;
                                    saveMainTimeZone();
                                    initMainTimezone();
                                    loadTimeZoneList();
                                }
                            }


                        }.execute(link);

                    } catch (Exception e) {
                        // Starting the time zone loading failed, show an error dialog
                        final AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                                .setTitle(R.string.error)
                                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.cancel()).create();
                        // Shown only when creating or starting the loader task throws. Failures
                        // raised later inside the task's callbacks do not reach this catch.
                        alertDialog.setMessage(getString(R.string.data_loading_error));
                        alertDialog.show();
                    }
                }
            }

            @Override
            public void onError(Status status) {
            }
        });
    }

    /**
     * Hides the no-data view on every call, whatever the list holds.
     */
    final void checkEmptines() {
        hideNoDataInfo();
    }

    /**
     * A tap on the weather holder opens place search in add mode, so the picked place is appended
     * to the list and the main zone stays as it is.
     */
    @OnClick(R.id.main_weather_holder)
    protected void onAddNewButtonClick() {
        showFindLocationFragment(false);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.nav_world_time_zone_converter);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_world_time_zone_converter;
    }

    protected void showNoDataInfo() {
        no_data_info.setVisibility(View.VISIBLE);
    }

    protected void hideNoDataInfo() {
        no_data_info.setVisibility(View.GONE);
    }

    @Override
    public void showProgressIndicator() {
        // Shown from the loader task's onPreExecute and hidden again in its onPostExecute, so it
        // stays visible while a time zone lookup runs.
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressIndicator() {
        progress.setVisibility(View.GONE);
    }
}
