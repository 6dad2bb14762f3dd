/*
 * Converts a typed number between units of one group (LINEAR, SOLID, SQUARE, WEIGHT or
 * TEMPERATURE). Tapping a group button calls changeGroup, which highlights that button and has
 * initPickers load the group's unit shortcuts into both pickers and attach their selection
 * listeners. Each listener converts fromValue from the from-unit to the to-unit and writes the
 * result and both long unit names. The input field's text watcher cleans each edit, stores the
 * parsed number in fromValue and then reapplies the from-selection. Picker positions are enum
 * ordinals, and fromValue, both positions and the group are kept across a state save under the
 * STATE_ keys.
 */
package pl.dravenor.fracht.core.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.NumberFormat;
import java.util.Locale;

import pl.dravenor.fracht.core.FrachtApp;
import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.activity.CoreBaseActivity;
import pl.dravenor.fracht.core.util.UnitConverter;
import pl.dravenor.fracht.core.widget.HorizontalPicker;

public class UnitsFragment extends BaseFragment {

    public static final String TAG = UnitsFragment.class.getSimpleName();

    /**
     * Bundle keys written in onSaveInstanceState and read back in onViewCreated.
     */
    private static String STATE_GROUP = "unit_group";
    private static String STATE_FROM = "unit_from";
    private static String STATE_TO = "unit_to";
    private static String STATE_VALUE = "unit_value";

    /**
     * Both pickers hold positions that are indices into the current group's enum values(), because
     * initPickers fills them in that order.
     */
    @BindView(R.id.units_from_vp)
    HorizontalPicker fromUnitViewPager;
    @BindView(R.id.units_to_vp)
    HorizontalPicker toUnitViewPager;
    @BindView(R.id.units_from_value)
    EditText from_value;
    @BindView(R.id.units_from_unit)
    TextView from_unit;
    @BindView(R.id.units_to_value)
    TextView to_value;
    @BindView(R.id.units_to_unit)
    TextView to_unit;
    @BindView(R.id.units_from_left_arrow)
    View units_from_left_arrow;
    @BindView(R.id.units_from_right_arrow)
    View units_from_right_arrow;
    @BindView(R.id.units_to_left_arrow)
    View units_to_left_arrow;
    @BindView(R.id.units_to_right_arrow)
    View units_to_right_arrow;
    @BindView(R.id.device_unit_swap_units)
    View revert_button;
    @BindView(R.id.unit_group_linear)
    View group_linear;
    @BindView(R.id.unit_group_solid)
    View group_solid;
    @BindView(R.id.unit_group_square)
    View group_square;
    @BindView(R.id.unit_group_weight)
    View group_weight;
    @BindView(R.id.unit_group_temperature)
    View group_temperature;

    /**
     * The number being converted. It starts at 1, is set by the text watcher, and is saved and
     * restored as STATE_VALUE.
     */
    private double fromValue = 1;
    /**
     * Unit count of the current group, set by initPickers. The right arrows stop at index
     * unitsLenght - 1.
     */
    private int unitsLenght = 0;
    /**
     * Picker positions read back from saved state. onViewCreated applies them only after
     * initGroups has reset the pickers.
     */
    private int initFrom = 0;
    private int initTo = 0;
    /**
     * Null until initGroups runs changeGroup. initPickers and both selection listeners switch on
     * it, and onSaveInstanceState stores its name.
     */
    private UnitConverter.UnitsGroup selectedGroup;

    private Tracker tracker;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reaches the app-wide analytics tracker through the activity's Application, which must be
        // a FrachtApp or the cast throws.
        FrachtApp application = (FrachtApp) getActivity().getApplication();
        tracker = application.getDefaultTracker();
        // A retained instance keeps this fragment object and its fields across configuration
        // changes instead of being recreated.
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sends one screen-view hit per start. With no tracker, nothing is sent.
        if (tracker != null) {
            tracker.setScreenName("Units Converter");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // The group is stored by its string form and read back through UnitsGroup.valueOf, so that
        // string must match a constant name.
        outState.putInt(STATE_FROM, fromUnitViewPager.getSelectedItem());
        outState.putInt(STATE_TO, toUnitViewPager.getSelectedItem());
        outState.putDouble(STATE_VALUE, fromValue);
        outState.putString(STATE_GROUP, selectedGroup.toString());

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Returning false from onCreateActionMode cancels the selection action mode, so the cut,
        // copy and paste bar does not open for this field. Text then enters only by typing, which
        // the watcher in initEditText vets.
        from_value.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });

        if (savedInstanceState != null) {
            // The default 1.0f widens to the double 1.0, matching the field's initial value. These
            // reads run before initEditText, so the field shows the restored number.
            fromValue = savedInstanceState.getDouble(STATE_VALUE, 1.0f);
            initFrom = savedInstanceState.getInt(STATE_FROM, 0);
            initTo = savedInstanceState.getInt(STATE_TO, 0);

            // A missing or empty name leaves selectedGroup as it is. If it is still null,
            // initGroups falls back to LINEAR.
            String groupName = savedInstanceState.getString(STATE_GROUP, null);
            if (!TextUtils.isEmpty(groupName))
                selectedGroup = UnitConverter.UnitsGroup.valueOf(groupName);
        }

        // Order matters here. initGroups sets unitsLenght and resets the pickers before
        // initNavigationButtons sets arrow visibility from them, and the saved positions below
        // must be applied after that reset.
        initEditText();
        initGroups(selectedGroup);
        initRevertButton();
        initNavigationButtons();

        // Index 0 is skipped because initPickers has already put the from-picker there. The
        // to-picker, however, starts at 1, so a saved to-index of 0 is reapplied too.
        if (initFrom > 0)
            fromUnitViewPager.setSelectedItem(initFrom, true);
        if (initTo > 0 || savedInstanceState != null)
            toUnitViewPager.setSelectedItem(initTo, true);
    }

    @Override
    public void onResume() {
        super.onResume();

        ((CoreBaseActivity) getActivity()).setupUI(fromUnitViewPager);
        ((CoreBaseActivity) getActivity()).setupUI(toUnitViewPager);
    }

    /**
     * Shows fromValue in the field and installs a watcher that keeps the text parseable. setText
     * runs before the listener is added, so a grouping comma from format stays until the next edit
     * strips it, e.g. 1234 shown as "1,234".
     */
    private void initEditText() {
        // English symbols give the ASCII digits and the '.' that the watcher parses, and the ','
        // grouping that it strips.
        NumberFormat f = NumberFormat.getInstance(Locale.ENGLISH);
        f.setGroupingUsed(true);
        f.setMaximumFractionDigits(50);

        from_value.setText(f.format(fromValue));

        from_value.addTextChangedListener(new TextWatcher() {
            // old holds the text from before each change. prevent and preventIndex carry a
            // rejected character from onTextChanged to afterTextChanged.
            String old = null;
            boolean prevent = false;
            int preventIndex = -1;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                old = from_value.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {

                    // The inserted text is the range from start to start + count, so the checks
                    // match only when exactly one "." or "-" is inserted. Any exception here is
                    // swallowed and leaves the flags as they were.
                    String key = charSequence.toString().subSequence(start, start + count).toString();
                    // a second decimal point, or a minus sign that is repeated or not at the start, gets removed afterwards
                    if ((charSequence.toString().subSequence(start, start + count).equals(".") && old.toString().indexOf(".") >= 0) || (charSequence.toString().subSequence(start, start + count).equals("-") && (old.toString().indexOf("-") >= 0 || start != 0))) {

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
            public void afterTextChanged(Editable editable) {
                // Example: typing "." at the end of "1.5" flags index 3, and removing that
                // character restores "1.5".
                if (prevent) {
                    prevent = false;
                    editable.replace(preventIndex, preventIndex + 1, "");
                    preventIndex = -1;
                } else if (TextUtils.isEmpty(editable)) {
                    editable.append("0");
                } else if (!editable.toString().equals("0") && editable.toString().subSequence(0, 1).equals("0") && !editable.toString().subSequence(1, 2).equals(".")) {
                    editable.replace(0, 1, "");
                } else if (editable.toString().subSequence(0, 1).equals(".")) {
                    editable.replace(0, 1, "0.");
                } else if (editable.toString().length() > 1 && editable.toString().subSequence(0, 2).equals("-.")) {
                    editable.replace(1, 2, "0.");
                } else if (editable.toString().indexOf(",") >= 0) {
                    int index = editable.toString().indexOf(",");
                    editable.replace(index, index + 1, "");
                } else {
                    // A lone "-" counts as 0, so a negative number can be started. The current
                    // from-selection is then reapplied with the flag true, the same call
                    // initPickers makes after attaching the listeners.
                    fromValue = editable.toString().equals("-") ? 0 : Double.valueOf(editable.toString());
                    fromUnitViewPager.setSelectedItem(fromUnitViewPager.getSelectedItem(), true);
                }
            }
        });
    }

    /**
     * Wires the four arrows and sets their visibility from the current positions. Each selection
     * listener calls this again, which replaces the click listeners and refreshes visibility. A
     * left arrow acts only above index 0 and a right arrow only below unitsLenght - 1. Each moves
     * its picker one step with a D-pad key event and hides the keyboard.
     */
    private void initNavigationButtons() {
        units_from_left_arrow.setOnClickListener(view -> {
            int from = fromUnitViewPager.getSelectedItem();
            if (from > 0) {
                fromUnitViewPager.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
                CoreBaseActivity.hideKeyboard(getActivity());
            }
        });

        units_from_right_arrow.setOnClickListener(view -> {
            int from = fromUnitViewPager.getSelectedItem();
            if (from < unitsLenght - 1) {
                fromUnitViewPager.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                CoreBaseActivity.hideKeyboard(getActivity());
            }
        });

        units_to_left_arrow.setOnClickListener(view -> {
            int to = toUnitViewPager.getSelectedItem();
            if (to > 0) {
                toUnitViewPager.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
                CoreBaseActivity.hideKeyboard(getActivity());
            }
        });

        units_to_right_arrow.setOnClickListener(view -> {
            int to = toUnitViewPager.getSelectedItem();
            if (to < unitsLenght - 1) {
                toUnitViewPager.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                CoreBaseActivity.hideKeyboard(getActivity());
            }
        });


        // An arrow at an end becomes INVISIBLE rather than GONE, so it keeps its space in the
        // layout. Example: with 4 units and the from-picker at 3, the from-right arrow hides.
        int from = fromUnitViewPager.getSelectedItem();
        int to = toUnitViewPager.getSelectedItem();

        if (from == 0)
            units_from_left_arrow.setVisibility(View.INVISIBLE);
        else
            units_from_left_arrow.setVisibility(View.VISIBLE);

        if (from == (unitsLenght - 1))
            units_from_right_arrow.setVisibility(View.INVISIBLE);
        else
            units_from_right_arrow.setVisibility(View.VISIBLE);

        if (to == 0)
            units_to_left_arrow.setVisibility(View.INVISIBLE);
        else
            units_to_left_arrow.setVisibility(View.VISIBLE);

        if (to == (unitsLenght - 1))
            units_to_right_arrow.setVisibility(View.INVISIBLE);
        else
            units_to_right_arrow.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the two units. Both positions are read before either picker changes, so the swap uses
     * the old values: from 0 and to 2 become from 2 and to 0. Only the second call passes true.
     */
    private void initRevertButton() {
        revert_button.setOnClickListener(view -> {
            int from = fromUnitViewPager.getSelectedItem();
            int to = toUnitViewPager.getSelectedItem();
            fromUnitViewPager.setSelectedItem(to, false);
            toUnitViewPager.setSelectedItem(from, true);
        });
    }

    /**
     * Selects preSelect, or LINEAR when it is null, and then binds each group button to
     * changeGroup.
     */
    private void initGroups(UnitConverter.UnitsGroup preSelect) {
        if (preSelect != null)
            changeGroup(preSelect);
        else
            changeGroup(UnitConverter.UnitsGroup.LINEAR);

        group_linear.setOnClickListener((view) -> changeGroup(UnitConverter.UnitsGroup.LINEAR));
        group_solid.setOnClickListener((view) -> changeGroup(UnitConverter.UnitsGroup.SOLID));
        group_square.setOnClickListener((view) -> changeGroup(UnitConverter.UnitsGroup.SQUARE));
        group_weight.setOnClickListener((view) -> changeGroup(UnitConverter.UnitsGroup.WEIGHT));
        group_temperature.setOnClickListener((view) -> changeGroup(UnitConverter.UnitsGroup.TEMPERATURE));
    }

    /**
     * Clears every group background before highlighting the chosen one, so exactly one button is
     * marked. initPickers then reloads both pickers and puts them back at positions 0 and 1, so
     * switching groups drops the previous unit choice.
     */
    private void changeGroup(UnitConverter.UnitsGroup group) {
        selectedGroup = group;

        group_linear.setBackground(null);
        group_solid.setBackground(null);
        group_square.setBackground(null);
        group_weight.setBackground(null);
        group_temperature.setBackground(null);

        switch (group) {
            case LINEAR:
                group_linear.setBackgroundResource(R.drawable.unit_type_bg);
                break;
            case SOLID:
                group_solid.setBackgroundResource(R.drawable.unit_type_bg);
                break;
            case SQUARE:
                group_square.setBackgroundResource(R.drawable.unit_type_bg);
                break;
            case WEIGHT:
                group_weight.setBackgroundResource(R.drawable.unit_type_bg);
                break;
            case TEMPERATURE:
                group_temperature.setBackgroundResource(R.drawable.unit_type_bg);
                break;
        }

        initPickers();
    }

    private void showTemperature(boolean show) {
    }

    /**
     * Builds one shortcut per enum constant in values() order, so a picker position equals that
     * constant's ordinal, and records the count in unitsLenght.
     */
    private void initPickers() {
        String[] shortcuts = null;

        switch (selectedGroup) {
            case TEMPERATURE:
                UnitConverter.TemperatureUnits[] temperatures = UnitConverter.TemperatureUnits.values();
                shortcuts = new String[temperatures.length];
                unitsLenght = temperatures.length;
                for (int i = 0; i < temperatures.length; i++) {
                    shortcuts[i] = temperatures[i].getShortcut();
                }

                break;
            case LINEAR:
                UnitConverter.LinearUnits[] linears = UnitConverter.LinearUnits.values();
                shortcuts = new String[linears.length];
                unitsLenght = linears.length;
                for (int i = 0; i < linears.length; i++) {
                    shortcuts[i] = linears[i].getShortcut();
                }
                break;
            case WEIGHT:
                UnitConverter.WeightUnits[] weights = UnitConverter.WeightUnits.values();
                shortcuts = new String[weights.length];
                unitsLenght = weights.length;
                for (int i = 0; i < weights.length; i++) {
                    shortcuts[i] = weights[i].getShortcut();
                }
                break;
            case SOLID:
                UnitConverter.SolidUnits[] solids = UnitConverter.SolidUnits.values();
                shortcuts = new String[solids.length];
                unitsLenght = solids.length;
                for (int i = 0; i < solids.length; i++) {
                    shortcuts[i] = solids[i].getShortcut();
                }
                break;
            case SQUARE:
                UnitConverter.AreaUnits[] areas = UnitConverter.AreaUnits.values();
                shortcuts = new String[areas.length];
                unitsLenght = areas.length;
                for (int i = 0; i < areas.length; i++) {
                    shortcuts[i] = areas[i].getShortcut();
                }
                break;
        }

        fromUnitViewPager.setValues(shortcuts);
        toUnitViewPager.setValues(shortcuts);

        // Runs for a new from-position: index names the from-unit, and the to-unit comes from the
        // to-picker's current position. The result is formatted in the device's default locale,
        // with grouping and up to 50 fraction digits, unlike the English format used for input. An
        // exception during lookup or conversion is swallowed, leaving the views as they were last
        // set.
        fromUnitViewPager.setOnItemSelectedListener((index) -> {
            initNavigationButtons();
            try {
                NumberFormat f = NumberFormat.getInstance();
                f.setGroupingUsed(true);
                f.setMaximumFractionDigits(50);

                switch (selectedGroup) {
                    case TEMPERATURE:
                        UnitConverter.TemperatureUnits fromTemp = UnitConverter.TemperatureUnits.values()[index];
                        UnitConverter.TemperatureUnits toTemp = UnitConverter.TemperatureUnits.values()[toUnitViewPager.getSelectedItem()];
                        from_unit.setText(fromTemp.getLongName());
                        to_unit.setText(toTemp.getLongName());
                        to_value.setText(f.format(fromTemp.convertTo(toTemp, fromValue)));
                        break;
                    case LINEAR:
                        UnitConverter.LinearUnits fromLinear = UnitConverter.LinearUnits.values()[index];
                        UnitConverter.LinearUnits toLinear = UnitConverter.LinearUnits.values()[toUnitViewPager.getSelectedItem()];
                        from_unit.setText(fromLinear.getLongName());
                        to_unit.setText(toLinear.getLongName());
                        to_value.setText(f.format(fromLinear.convertTo(toLinear, fromValue)));
                        break;
                    case WEIGHT:
                        UnitConverter.WeightUnits fromweights = UnitConverter.WeightUnits.values()[index];
                        UnitConverter.WeightUnits toWeights = UnitConverter.WeightUnits.values()[toUnitViewPager.getSelectedItem()];
                        from_unit.setText(fromweights.getLongName());
                        to_unit.setText(toWeights.getLongName());
                        to_value.setText(f.format(fromweights.convertTo(toWeights, fromValue)));
                        break;
                    case SOLID:
                        UnitConverter.SolidUnits fromSolid = UnitConverter.SolidUnits.values()[index];
                        UnitConverter.SolidUnits toSolid = UnitConverter.SolidUnits.values()[toUnitViewPager.getSelectedItem()];
                        from_unit.setText(fromSolid.getLongName());
                        to_unit.setText(toSolid.getLongName());
                        to_value.setText(f.format(fromSolid.convertTo(toSolid, fromValue)));
                        break;
                    case SQUARE:
                        UnitConverter.AreaUnits fromArea = UnitConverter.AreaUnits.values()[index];
                        UnitConverter.AreaUnits toArea = UnitConverter.AreaUnits.values()[toUnitViewPager.getSelectedItem()];
                        from_unit.setText(fromArea.getLongName());
                        to_unit.setText(toArea.getLongName());
                        to_value.setText(f.format(fromArea.convertTo(toArea, fromValue)));
                        break;
                }
            } catch (Exception e) {

            }
        });

        // Mirrors the from-listener with the roles swapped: index names the to-unit, and the
        // from-unit is read from the from-picker.
        toUnitViewPager.setOnItemSelectedListener((index) -> {
            initNavigationButtons();
            try {
                NumberFormat f = NumberFormat.getInstance();
                f.setGroupingUsed(true);
                f.setMaximumFractionDigits(50);

                switch (selectedGroup) {
                    case TEMPERATURE:
                        UnitConverter.TemperatureUnits fromTemp = UnitConverter.TemperatureUnits.values()[fromUnitViewPager.getSelectedItem()];
                        UnitConverter.TemperatureUnits toTemp = UnitConverter.TemperatureUnits.values()[index];
                        from_unit.setText(fromTemp.getLongName());
                        to_unit.setText(toTemp.getLongName());
                        to_value.setText(f.format(fromTemp.convertTo(toTemp, fromValue)));
                        break;
                    case LINEAR:
                        UnitConverter.LinearUnits fromLinear = UnitConverter.LinearUnits.values()[fromUnitViewPager.getSelectedItem()];
                        UnitConverter.LinearUnits toLinear = UnitConverter.LinearUnits.values()[index];
                        from_unit.setText(fromLinear.getLongName());
                        to_unit.setText(toLinear.getLongName());
                        to_value.setText(f.format(fromLinear.convertTo(toLinear, fromValue)));
                        break;
                    case WEIGHT:
                        UnitConverter.WeightUnits fromweights = UnitConverter.WeightUnits.values()[fromUnitViewPager.getSelectedItem()];
                        UnitConverter.WeightUnits toWeights = UnitConverter.WeightUnits.values()[index];
                        from_unit.setText(fromweights.getLongName());
                        to_unit.setText(toWeights.getLongName());
                        to_value.setText(f.format(fromweights.convertTo(toWeights, fromValue)));
                        break;
                    case SOLID:
                        UnitConverter.SolidUnits fromSolid = UnitConverter.SolidUnits.values()[fromUnitViewPager.getSelectedItem()];
                        UnitConverter.SolidUnits toSolid = UnitConverter.SolidUnits.values()[index];
                        from_unit.setText(fromSolid.getLongName());
                        to_unit.setText(toSolid.getLongName());
                        to_value.setText(f.format(fromSolid.convertTo(toSolid, fromValue)));
                        break;
                    case SQUARE:
                        UnitConverter.AreaUnits fromArea = UnitConverter.AreaUnits.values()[fromUnitViewPager.getSelectedItem()];
                        UnitConverter.AreaUnits toArea = UnitConverter.AreaUnits.values()[index];
                        from_unit.setText(fromArea.getLongName());
                        to_unit.setText(toArea.getLongName());
                        to_value.setText(f.format(fromArea.convertTo(toArea, fromValue)));
                        break;
                }
            } catch (Exception e) {

            }
        });

        // From starts at the first unit and to at the second, e.g. for LINEAR,
        // LinearUnits.values()[0] and values()[1].
        fromUnitViewPager.setSelectedItem(0, true);
        toUnitViewPager.setSelectedItem(1, true);
    }

    /**
     * Read from string resources on each call, so it follows the current locale.
     */
    @Override
    protected String getTitle() {
        return getString(R.string.units_title);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_units;
    }
}
