/*
 * Drives the units converter screen: the tests pick a group by clicking its label, step the from
 * and to pickers with their arrow buttons, type into the input one character at a time and read
 * the shown results. Each test starts from a fresh launch opened on the Units section. Together
 * they fix the order of every group's units, the arrows hiding at the list ends, the result
 * formatting and the filtering of leading zeros, dots and minus signs.
 */
package pl.dravenor.fracht.core;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The units converter, driven from the launcher activity through its drawer entry. */
@RunWith(RobolectricTestRunner.class)
public class UnitsTest {

    private AppCompatActivity activity;

    @Before
    public void openUnits() {
        activity = AppDriver.launch().get();
        AppDriver.openSection(activity, R.string.nav_units);
    }

    @Test
    public void typedValueConvertsBetweenPickedUnits() {
        tap(R.id.units_from_right_arrow, 7);           // in. -> km
        tap(R.id.units_to_right_arrow, 4);             // ft. -> m
        type("1");
        // One kilometre in metres is shown with a grouping comma.
        assertEquals("1,000", text(R.id.to_value));
        assertEquals("meter (m)", text(R.id.to_unit));
        // The swap button exchanges the two pickers and keeps the input, so 1 m in km gives 0.001.
        tap(R.id.revert_button, 1);
        assertEquals("m", text(R.id.from_picker));
        assertEquals("km", text(R.id.to_picker));
        assertEquals("0.001", text(R.id.to_value));

        // Picking a group resets its pickers: Temp. starts on °C to °F, so 100 gives 212.
        group("Temp.");
        type("100");
        assertEquals("°C", text(R.id.from_picker));
        assertEquals("212", text(R.id.to_value));

        group("Weight");
        tap(R.id.units_from_right_arrow, 12);          // ton -> lb
        tap(R.id.units_to_right_arrow, 1);             // centner -> kg
        type("1");
        // One pound in kilograms, shown rounded to four decimals.
        assertEquals("0.4536", text(R.id.to_value));
        assertEquals("kilogram (kg)", text(R.id.to_unit));
    }

    @Test
    public void arrowsWalkEachGroupsUnitsAndHideAtTheEnds() {
        // Each row is the group's label followed by its units in picker order; the walk below must
        // see exactly that list.
        String[][] groups = {
                {"Length", "in.", "ft.", "yd.", "mile", "cm", "m", "mm", "km", "nmi."},
                {"Volume", "rt.", "L", "cb. in.", "cb. ft.", "cu. yd.", "cb. cm.", "cb. m.", "ml.", "cl.",
                        "US bbl oil", "US gal lqd"},
                {"Area", "sq. m", "sq. km", "sq. mi.", "a", "ha", "sq. in.", "ac.", "sq. ft.", "sq. yd.", "sq. mm",
                        "sq. cm"},
                {"Weight", "ton", "centner", "kg", "ct", "g", "cg", "mg", "L/T UK", "S/T US", "cwt UK", "cwt US",
                        "st", "lb", "oz", "dr", "gr"},
                {"Temp.", "°C", "°F"}};
        for (String[] group : groups) {
            group(group[0]);
            assertEquals(View.INVISIBLE, view(R.id.units_from_left_arrow).getVisibility());
            List<String> seen = new ArrayList<>();
            seen.add(text(R.id.from_picker));
            // Steps right until the right arrow hides at the last unit, recording each unit shown
            // on the way.
            while (view(R.id.units_from_right_arrow).getVisibility() == View.VISIBLE) {
                tap(R.id.units_from_right_arrow, 1);
                seen.add(text(R.id.from_picker));
            }
            // subList drops the label, so the recorded units must equal the row's units in order.
            assertEquals(Arrays.asList(group).subList(1, group.length), seen);
            assertEquals(View.VISIBLE, view(R.id.units_from_left_arrow).getVisibility());
            // The to-picker starts on the second unit; both its arrows show until an end is reached.
            tap(R.id.units_to_left_arrow, 1);
            // One step left from the second unit reaches the first, where the left arrow hides and
            // the right one stays.
            assertEquals(group[1], text(R.id.to_picker));
            assertEquals(View.INVISIBLE, view(R.id.units_to_left_arrow).getVisibility());
            assertEquals(View.VISIBLE, view(R.id.units_to_right_arrow).getVisibility());
        }
    }

    @Test
    public void inputKeepsOneDotALeadingMinusAndNoLeadingZero() {
        group("Temp.");
        EditText input = (EditText) view(R.id.from_value);
        input.setText("");
        // Emptying the input puts back 0 instead of leaving it blank.
        assertEquals("0", input.getText().toString());
        // Each character is filtered as it is typed: the leading zero gives way to 2, the second
        // dot and the trailing minus are refused, leaving 2.5.
        type("02..5-");
        assertEquals("2.5", input.getText().toString());
        input.getText().insert(0, "-");
        input.getText().insert(0, "-");
        // A minus is kept at the start only once; the second insert is refused.
        assertEquals("-2.5", input.getText().toString());
        // -2.5 °C is -4.5 + 32 = 27.5 °F.
        assertEquals("27.5", text(R.id.to_value));
    }

    /** The value first shown takes further typing whatever digits the device's locale writes. */
    @Test
    @Config(qualifiers = "ar-rEG")
    public void shownValueTakesTypingInALocaleWithOtherDigits() {
        ((EditText) view(R.id.from_value)).getText().append("5");
        // The shown value is 1 to begin with, so appending 5 must give 15 in the same digits even
        // under an Egyptian Arabic locale.
        assertEquals("15", text(R.id.from_value));
    }

    /** Types each character at the end of the input, as the soft keyboard does. */
    private void type(String chars) {
        EditText input = (EditText) view(R.id.from_value);
        input.setText("");
        for (char c : chars.toCharArray()) {
            // Each append is a separate edit, so any filter on the field sees the characters one
            // at a time rather than the whole string.
            input.getText().append(c);
        }
        AppDriver.idle();
    }

    private void group(String name) {
        // A group is picked by clicking the view that shows its label.
        AppDriver.findText(activity.findViewById(R.id.fragment_container), name).performClick();
        AppDriver.idle();
    }

    private void tap(int id, int times) {
        for (int i = 0; i < times; i++) {
            // All clicks happen before the single idle, so a count of steps is taken in one go.
            view(id).performClick();
        }
        AppDriver.idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
