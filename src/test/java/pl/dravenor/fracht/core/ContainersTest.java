/*
 * Walks the containers section from the list to the detail pager, then from its grid of other
 * containers into the comparison screen. The second test skips the list: it parses two
 * hand-written containers with XmlParser and passes them straight to showContainersComparator.
 * That test checks how rows are laid out when the two containers have different parameters.
 */
package pl.dravenor.fracht.core;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import pl.dravenor.fracht.core.activity.BaseMainActivity;
import pl.dravenor.fracht.core.fragment.ComparisonContainersFragment;
import pl.dravenor.fracht.core.fragment.ContainerPagerFragment;
import pl.dravenor.fracht.core.model.ContainerXMLData;
import pl.dravenor.fracht.core.util.XmlParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContainersTest {

    /**
     * Assumes the id belongs to a TextView; any other view type throws ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listDetailsPickAndCompare() {
        AppCompatActivity activity = AppDriver.launch().get();
        AppDriver.openSection(activity, R.string.nav_containers);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        AppDriver.waitUntil("container list", () -> list.getAdapter().getItemCount() == 6);
        // Each row gives two texts, name then size code, so these four strings are rows 0 and 1.
        assertEquals(Arrays.asList("20ft Standard", "20' DV", "40ft Standard", "40' DV"),
                AppDriver.visibleTexts(list).subList(0, 4));

        // Position 1 is the 40ft row, so its name becomes the action bar title.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppDriver.waitUntil("details", () -> "40ft Standard".contentEquals(activity.getSupportActionBar().getTitle()));
        assertTrue(AppDriver.currentFragment(activity) instanceof ContainerPagerFragment);
        ViewPager pager = AppDriver.currentFragment(activity).getView().findViewById(R.id.view_pager);
        // The pager opens on the same position as the tapped row.
        assertEquals(1, pager.getCurrentItem());
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // fetches page 1.
        View details = AppDriver.currentFragment(activity).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":1").getView();
        assertEquals("12.032 m", text(details, R.id.containerdetail_line1_text));
        assertEquals("67.7 m³", text(details, R.id.containerdetail_line8_text));

        ViewGroup grid = details.findViewById(R.id.containers_grid);
        // Five tiles: the six containers minus the one shown, which is why "40' DV" is absent.
        AppDriver.waitUntil("grid", () -> grid.getChildCount() == 5);
        assertEquals(Arrays.asList("20' DV", "40' HC", "20' RF", "20' OT", "40' FR"), AppDriver.visibleTexts(grid));
        View compare = details.findViewById(R.id.compare_button);
        // Compare stays disabled until a second container is picked.
        assertFalse(compare.isEnabled());
        // Child 4 is the "40' FR" tile.
        grid.getChildAt(4).performClick();
        assertTrue(compare.isEnabled());
        compare.performClick();
        AppDriver.idle();

        assertTrue(AppDriver.currentFragment(activity) instanceof ComparisonContainersFragment);
        View source = activity.findViewById(R.id.container_source);
        View target = activity.findViewById(R.id.container_target);
        assertEquals("40' DV", text(source, R.id.containerdetail_sizeline_text));
        assertEquals("40' FR", text(target, R.id.containerdetail_sizeline_text));
        assertEquals("2.280 m", text(source, R.id.containerdetail_line5_text));
        // The target shows an empty text where the source has 2.280 m, so the row exists on both
        // sides even when one side has no value.
        assertEquals("", text(target, R.id.containerdetail_line5_text));
        assertEquals("5,000 kg", text(target, R.id.containerdetail_line6_text));
    }

    @Test
    public void comparedRowsAreTheUnionOfBothParameterSets() throws Exception {
        // The cast holds because launch() returns a controller of BaseMainActivity.
        BaseMainActivity activity = (BaseMainActivity) AppDriver.launch().get();
        // A has Length, Width and Height; B has Width and Load. Their union, in first-seen order,
        // is Length, Width, Height, Load.
        ContainerXMLData data = XmlParser.getInstance().parse("<containers>"
                + "<container><id>1</id><sizeCode>A</sizeCode><line1title>Length</line1title><line1text>5 m</line1text>"
                + "<line2title>Width</line2title><line2text>2 m</line2text><line3title>Height</line3title><line3text>3 m</line3text></container>"
                + "<container><id>2</id><sizeCode>B</sizeCode><line1title>Width</line1title><line1text>4 m</line1text>"
                + "<line2title>Load</line2title><line2text>9 t</line2text></container></containers>", ContainerXMLData.class);
        activity.showContainersComparator(data.getContainerItems().get(0), data.getContainerItems().get(1));
        AppDriver.idle();

        View source = activity.findViewById(R.id.container_source);
        View target = activity.findViewById(R.id.container_target);
        assertEquals(Arrays.asList("Size code", "A", "Length", "5 m", "Width", "2 m", "Height", "3 m"), AppDriver.visibleTexts(source));
        assertEquals(Arrays.asList("Size code", "B", "Width", "4 m", "Load", "9 t"), AppDriver.visibleTexts(target));
        // one row per parameter of either container, in the same order on both sides
        assertEquals("Width", text(target, R.id.containerdetail_line2_title));
        assertEquals("Load", text(target, R.id.containerdetail_line4_title));
        // Row 4 (Load) is shown on the source too, and row 1 (Length) on the target. Row 5, beyond
        // the four-parameter union, stays hidden.
        assertTrue(source.findViewById(R.id.containerdetail_line4).isShown());
        assertTrue(target.findViewById(R.id.containerdetail_line1).isShown());
        assertFalse(source.findViewById(R.id.containerdetail_line5).isShown());
    }
}
