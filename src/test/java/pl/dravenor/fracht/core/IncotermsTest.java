/*
 * Drives the Incoterms section in Robolectric: it checks the page loaded into the WebView, follows
 * a term's link by handing its URL to the WebView's client, and then checks the pager that opens
 * in the new fragment. tapIncoterm is the shared step: it fakes the tap, waits for the toolbar to
 * show the term's title and returns the pager so each test can check its position. Link numbers
 * are one-based while pager positions are zero-based, so link N opens page N-1.
 */
package pl.dravenor.fracht.core;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Scanner;

import pl.dravenor.fracht.core.fragment.IncotermsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IncotermsTest {

    /** Taps the page's link to the given term through the WebView's client and waits for its pager. */
    private static ViewPager tapIncoterm(AppCompatActivity activity, int id, String title) {
        WebView webView = activity.findViewById(R.id.webview_incoterms);
        // Calling the client directly takes the place of a real tap, since the WebView renders no
        // page here; the id is appended as is, so id 5 gives the URL ending in incoterm5.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "file:///android_asset/incoterms/incoterm" + id);
        // The fragment checks below run only after the toolbar shows the term's title, so they see
        // the screen the link opened.
        AppDriver.waitUntil(title, () -> title.contentEquals(activity.getSupportActionBar().getTitle()));
        assertTrue(AppDriver.currentFragment(activity) instanceof IncotermsFragment);
        return AppDriver.currentFragment(activity).getView().findViewById(R.id.view_pager);
    }

    @Test
    public void tappedEntryOpensItsPageAndTheToggleSwapsThePanels() throws Exception {
        AppCompatActivity activity = AppDriver.launch().get();
        AppDriver.openSection(activity, R.string.nav_incoterms);
        WebView webView = activity.findViewById(R.id.webview_incoterms);
        assertEquals("file:///android_asset/incoterms/index.html", shadowOf(webView).getLastLoadedUrl());
        // Reads the whole asset: the \A delimiter matches only at the start of the input, so
        // next() returns the entire file.
        String page = new Scanner(activity.getAssets().open("incoterms/index.html"), "UTF-8").useDelimiter("\\A").next();
        // Ties the test to the real page: the link tapped below must exist in the asset with this
        // exact href and label.
        assertTrue(page.contains("<a href=\"file:///android_asset/incoterms/incoterm5\">CFR - Cost and Freight</a>"));

        ViewPager pager = tapIncoterm(activity, 5, "CFR - Cost and Freight");
        // Eleven terms in the pager, and link 5 lands on zero-based position 4.
        assertEquals(11, pager.getAdapter().getCount());
        assertEquals(4, pager.getCurrentItem());
        // The tag is the one FragmentPagerAdapter gives its pages, built from the pager's id and
        // the position, so this finds the page fragment at position 4.
        View cfr = AppDriver.currentFragment(activity).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":4").getView();
        assertNotNull(AppDriver.findText(cfr, "The seller pays the costs and freight to bring the goods to the named "
                + "port of destination. Risk passes to the buyer once the goods are on board at the port of shipment."));

        assertEquals(View.VISIBLE, cfr.findViewById(R.id.incoterm_cost_seller).getVisibility());
        // The buyer toggle hides the seller's cost panel and shows the buyer's cost and document
        // panels and the buyer's other button.
        cfr.findViewById(R.id.button_buyer_white).performClick();
        assertEquals(View.INVISIBLE, cfr.findViewById(R.id.incoterm_cost_seller).getVisibility());
        assertEquals(View.VISIBLE, cfr.findViewById(R.id.incoterm_cost_buyer).getVisibility());
        assertEquals(View.VISIBLE, cfr.findViewById(R.id.incoterm_document_buyer).getVisibility());
        assertEquals(View.VISIBLE, cfr.findViewById(R.id.button_buyer_blue).getVisibility());
        AppDriver.idle();
        // Switching back to the seller shows the seller's risk panel and hides the buyer's.
        cfr.findViewById(R.id.button_seller_white).performClick();
        assertEquals(View.VISIBLE, cfr.findViewById(R.id.incoterm_risc_seller).getVisibility());
        assertEquals(View.INVISIBLE, cfr.findViewById(R.id.incoterm_risc_buyer).getVisibility());

        // Moving the pager to its last page changes the toolbar title as well, so the title
        // follows the page and not only the tapped link.
        pager.setCurrentItem(10);
        AppDriver.idle();
        assertEquals("DDP - Delivered Duty Paid", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void linkIdsAreOneBased() {
        AppCompatActivity activity = AppDriver.launch().get();
        AppDriver.openSection(activity, R.string.nav_incoterms);
        assertEquals(0, tapIncoterm(activity, 1, "EXW - Ex Works").getCurrentItem());
        // Going back returns to the list so the second link can be tapped; links 1 and 11 cover
        // the pager's two ends.
        activity.onBackPressed();
        AppDriver.idle();
        assertEquals(10, tapIncoterm(activity, 11, "DDP - Delivered Duty Paid").getCurrentItem());
    }
}
