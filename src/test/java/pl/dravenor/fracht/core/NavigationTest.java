/*
 * Opens every drawer section in turn in one activity and gathers failures instead of stopping at
 * the first, so one run reports each broken section. Each section's name, toolbar title and shown
 * fragment are printed to read in the test log.
 */
package pl.dravenor.fracht.core;

import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Fourteen title resources; the sections open one after another in the same activity, so each
     * starts from the screen the previous one left.
     */
    private static final int[] SECTIONS = {R.string.nav_units, R.string.nav_incoterms, R.string.nav_containers,
            R.string.nav_dictionary, R.string.nav_currency_converter, R.string.nav_world_time_zone_converter,
            R.string.nav_world_holiday, R.string.nav_useful_links, R.string.nav_share, R.string.nav_about,
            R.string.nav_disclaimer, R.string.nav_privacy_policy, R.string.nav_contact, R.string.nav_rate};

    @Test
    public void everyDrawerSectionOpensItsScreen() {
        AppCompatActivity activity = AppDriver.launch().get();
        StringBuilder failures = new StringBuilder();
        for (int section : SECTIONS) {
            try {
                AppDriver.openSection(activity, section);
                System.out.println(activity.getString(section) + " -> " + activity.getSupportActionBar().getTitle()
                        + " " + AppDriver.currentFragment(activity));
            } catch (Throwable e) {
                e.printStackTrace();
                // Catching Throwable also catches assertion errors, so the loop goes on to the
                // remaining sections.
                failures.append(activity.getString(section)).append(": ").append(e).append('\n');
            }
        }
        // An empty text means every section opened; otherwise the message lists each failing
        // section with its error.
        assertEquals("", failures.toString());
    }
}
