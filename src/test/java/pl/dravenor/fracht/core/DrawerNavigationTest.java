/*
 * Checks navigation in the launcher activity. It covers the start screen, switching sections from
 * the drawer, and the section kept across recreation through Prefs. It also checks toolbar
 * navigation and the order in which Back closes the drawer and then pops a pushed screen.
 * assertScreen checks the fragment class, title, toolbar visibility and icon kind together, so
 * each step asserts the whole visible state.
 */
package pl.dravenor.fracht.core;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.dravenor.fracht.core.activity.BaseMainActivity;
import pl.dravenor.fracht.core.activity.CoreNavigationActivity;
import pl.dravenor.fracht.core.fragment.ContainerListFragment;
import pl.dravenor.fracht.core.fragment.ContainerPagerFragment;
import pl.dravenor.fracht.core.fragment.IncotermsFragment;
import pl.dravenor.fracht.core.fragment.UnitsFragment;
import pl.dravenor.fracht.core.util.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Start, the drawer, the remembered section, Back and the toolbar icon, from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class DrawerNavigationTest {

    @Test
    public void startOpensHomeAndTheDrawerNavigatesAndRemembers() {
        ActivityController<BaseMainActivity> controller = AppDriver.launch();
        AppCompatActivity activity = controller.get();
        // Start lands on the units converter, a top screen with the hamburger.
        assertScreen(activity, UnitsFragment.class, "Units converter", true);

        AppDriver.openSection(activity, R.string.nav_containers);
        assertScreen(activity, ContainerListFragment.class, "Containers", true);
        RecyclerView containers = activity.findViewById(R.id.recycler_view);
        containers.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppDriver.idle();
        // The detail screen is pushed, so the toolbar shows the up arrow.
        assertScreen(activity, ContainerPagerFragment.class, "20ft Standard", false);
        // On a pushed screen the toolbar icon pops back to the list.
        AppDriver.clickToolbarNavigation(activity);
        assertScreen(activity, ContainerListFragment.class, "Containers", true);

        activity = AppDriver.recreate(controller);
        assertScreen(activity, ContainerListFragment.class, "Containers", true);
        // The section survives recreation because it is stored in Prefs.
        assertEquals(CoreNavigationActivity.NAV_CONTAINERS, Prefs.getInstance().getCurrentSelectedDrawerItem());
        assertEquals(Collections.singletonList("Containers"), highlightedDrawerItems(activity));

        AppDriver.clickToolbarNavigation(activity);
        ((View) AppDriver.findText(activity.getWindow().getDecorView(), "Fracht").getParent()).performClick();
        AppDriver.idle();
        assertScreen(activity, UnitsFragment.class, "Units converter", true);
        assertEquals(CoreNavigationActivity.NAV_HOME, Prefs.getInstance().getCurrentSelectedDrawerItem());
    }

    @Test
    public void backClosesAnOpenDrawerBeforePoppingAPushedScreen() {
        BaseMainActivity activity = AppDriver.launch().get();
        // What the incoterms page does when an entry is tapped.
        activity.showIncotermsDetails(5);
        AppDriver.idle();
        assertScreen(activity, IncotermsFragment.class, "CFR - Cost and Freight", false);

        // A swipe from the edge opens the drawer over the pushed screen.
        DrawerLayout drawerLayout = find(activity.getWindow().getDecorView(), DrawerLayout.class);
        drawerLayout.openDrawer(Gravity.START);
        AppDriver.idle();
        // The first Back only closes the drawer; the pushed screen stays.
        activity.onBackPressed();
        AppDriver.idle();
        assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
        assertScreen(activity, IncotermsFragment.class, "CFR - Cost and Freight", false);

        // The second Back pops to the units screen.
        activity.onBackPressed();
        AppDriver.idle();
        assertScreen(activity, UnitsFragment.class, "Units converter", true);

        // On a top screen the toolbar icon opens the drawer, and closes it again while it is open.
        AppDriver.clickToolbarNavigation(activity);
        // Looked up again because the drawer is rebuilt whenever it closes.
        DrawerLayout newest = find(activity.getWindow().getDecorView(), DrawerLayout.class);
        assertTrue(newest.isDrawerOpen(Gravity.START));
        AppDriver.clickToolbarNavigation(activity);
        assertFalse(newest.isDrawerOpen(Gravity.START));
        assertScreen(activity, UnitsFragment.class, "Units converter", true);
    }

    private static void assertScreen(AppCompatActivity activity, Class<?> screen, String title, boolean hamburger) {
        assertEquals(screen, AppDriver.currentFragment(activity).getClass());
        assertEquals(title, activity.getSupportActionBar().getTitle());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        // The drawer toggle draws the hamburger; a pushed screen gets the theme's up arrow instead.
        assertEquals(hamburger, toolbar.getNavigationIcon() instanceof DrawerArrowDrawable);
    }

    /** The names of the drawer entries drawn as selected; the drawer need not be open. */
    private static List<String> highlightedDrawerItems(AppCompatActivity activity) {
        RecyclerView list = activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        List<String> selected = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Each position is scrolled into view and laid out so its view holder exists.
            list.scrollToPosition(position);
            AppDriver.layout(list);
            View item = list.findViewHolderForAdapterPosition(position).itemView;
            TextView name = item.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_name);
            // Rows without a name view are skipped.
            if (item.isSelected() && name != null) {
                selected.add(name.getText().toString());
            }
        }
        // Scrolls back to the top so later steps see the drawer at its start.
        list.scrollToPosition(0);
        AppDriver.layout(list);
        return selected;
    }

    /** The outermost view of the type: the drawer is rebuilt around the previous one each time it closes. */
    private static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first and checks a parent before its children, so the first match is the
        // outermost one on the first branch that has it.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
