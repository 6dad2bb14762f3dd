package pl.dravenor.fracht.core.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.location.places.ui.SupportPlaceAutocompleteFragment;

import java.util.ArrayList;
import java.util.List;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.fragment.AboutFragment;
import pl.dravenor.fracht.core.fragment.ComparisonContainersFragment;
import pl.dravenor.fracht.core.fragment.ContactFragment;
import pl.dravenor.fracht.core.fragment.ContainerListFragment;
import pl.dravenor.fracht.core.fragment.ContainerPagerFragment;
import pl.dravenor.fracht.core.fragment.CurrencyConverterFragment;
import pl.dravenor.fracht.core.fragment.DictionaryFragment;
import pl.dravenor.fracht.core.fragment.DisclaimerFragment;
import pl.dravenor.fracht.core.fragment.IncotermsFragment;
import pl.dravenor.fracht.core.fragment.IncotermsFragmentHtml;
import pl.dravenor.fracht.core.fragment.PrivacyPolicyFragment;
import pl.dravenor.fracht.core.fragment.ShareFragment;
import pl.dravenor.fracht.core.fragment.UnitsFragment;
import pl.dravenor.fracht.core.fragment.UsefulLinksFragment;
import pl.dravenor.fracht.core.fragment.WorldHolidayFragment;
import pl.dravenor.fracht.core.fragment.WorldTimeZoneConverterFragment;
import pl.dravenor.fracht.core.fragmentdialog.RateAppDialog;
import pl.dravenor.fracht.core.model.ContainerItem;
import pl.dravenor.fracht.core.model.LocationItem;
import pl.dravenor.fracht.core.model.NewsItem;

/**
 * The launcher activity. Supplies the screen of every drawer section this app has (Locations and
 * News are left out of the drawer), opens the place picker for the time zone converter and tells
 * KeyboardListeners when the soft keyboard comes and goes.
 */
public class BaseMainActivity extends CoreNavigationActivity {

    /**
     * The keyboard counts as shown when it covers more than this share of the window.
     */
    private static final float KEYBOARD_MIN_HEIGHT_RATIO = 0.15f;

    /**
     * The list allows duplicates: a listener added twice is told twice, and remove takes away one
     * entry.
     */
    private final List<KeyboardListener> mKeyboardListeners = new ArrayList<>();
    /**
     * This starts as false, so a keyboard already open at the first layout pass is reported as
     * shown.
     */
    private boolean mKeyboardShown;
    /**
     * This is kept in a field because removal needs the same object; a fresh method reference
     * would be a different listener.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mKeyboardLayoutListener = this::checkKeyboard;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkKeyboard runs on every layout pass of the window, on the main thread.
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardLayoutListener);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The drawer exists only after super.onPostCreate. On a restart the restored fragments
        // are kept.
        if (savedInstanceState == null) {
            navigateTo(NAV_HOME);
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy, while the content view is still
        // reachable.
        getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardLayoutListener);
        super.onDestroy();
    }

    public void addKeyboardListener(KeyboardListener listener) {
        mKeyboardListeners.add(listener);
    }

    public void removeKeyboardListener(KeyboardListener listener) {
        mKeyboardListeners.remove(listener);
    }

    /**
     * Compares the visible part of the window with the whole root view: the keyboard takes the
     * difference. Listeners hear only changes.
     */
    private void checkKeyboard() {
        View contentView = getContentView();
        Rect visibleFrame = new Rect();
        contentView.getWindowVisibleDisplayFrame(visibleFrame);
        int rootHeight = contentView.getRootView().getHeight();
        // Example: with a root 1920 px high and a visible bottom of 1200, 720 > 288 (0.15 × 1920),
        // so the keyboard counts as shown. Smaller gaps, such as system bars, count as hidden.
        boolean shown = rootHeight - visibleFrame.bottom > rootHeight * KEYBOARD_MIN_HEIGHT_RATIO;
        if (shown == mKeyboardShown) {
            return;
        }
        mKeyboardShown = shown;
        // A copy, so a listener may remove itself while being told.
        for (KeyboardListener listener : new ArrayList<>(mKeyboardListeners)) {
            if (shown) {
                listener.onKeyboardShown();
            } else {
                listener.onKeyboardHidden();
            }
        }
    }

    /**
     * Opens the place picker on top of the current screen. The picker is closed before the
     * listener hears the result, so the screen that asked has its views back by then.
     */
    public void showFindLocationFragment(PlaceSelectionListener placeSelectionListener) {
        // The picker is wrapped so that closing it always comes before the caller's listener, on
        // success and on error.
        SupportPlaceAutocompleteFragment placeFragment = new SupportPlaceAutocompleteFragment();
        placeFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                closePlacePicker(placeFragment);
                placeSelectionListener.onPlaceSelected(place);
            }

            @Override
            public void onError(Status status) {
                closePlacePicker(placeFragment);
                placeSelectionListener.onError(status);
            }
        });
        // The picker is pushed onto the back stack, so closing it returns to the screen that
        // opened it.
        replaceFragment(SupportPlaceAutocompleteFragment.class.getSimpleName(), () -> placeFragment, true);
    }

    private void closePlacePicker(SupportPlaceAutocompleteFragment placeFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The stack is popped only while the picker is still on top. If the user already left it,
        // no other screen is removed.
        if (getCurrentFragment() == placeFragment) {
            fragmentManager.popBackStackImmediate();
        }
    }

    /**
     * The drawer header shows the app's logo and name; tapping it goes home.
     */
    @Override
    protected int getDrawerHeaderResource() {
        return R.layout.drawer_header;
    }

    @Override
    protected boolean shouldShowInDrawer(@NavSection int drawerId) {
        // Locations and News stay out of the drawer; their show methods below do nothing.
        return drawerId != NAV_LOCATIONS && drawerId != NAV_NEWS;
    }

    @Override
    public void showAboutFragment() {
        // Drawer sections pass false: they clear the back stack and become the top-level screen.
        replaceFragment(AboutFragment.TAG, AboutFragment::new, false);
    }

    @Override
    public void showBigMapFragment(LocationItem locationItem) {
        // This app has no map screen.
    }

    @Override
    public void showContactFragment() {
        replaceFragment(ContactFragment.TAG, ContactFragment::new, false);
    }

    @Override
    public void showContainerDetails(ContainerItem containerItem) {
        // Detail screens pass true, so Back returns to the list. Their tag is the class name.
        replaceFragment(ContainerPagerFragment.class.getSimpleName(),
                () -> ContainerPagerFragment.newInstance(containerItem), true);
    }

    @Override
    public void showContainersComparator(ContainerItem containerOne, ContainerItem containerTwo) {
        replaceFragment(ComparisonContainersFragment.class.getSimpleName(),
                () -> ComparisonContainersFragment.newInstance(containerOne, containerTwo), true);
    }

    @Override
    public void showContainersFragment() {
        replaceFragment(ContainerListFragment.TAG, ContainerListFragment::new, false);
    }

    @Override
    public void showCurrencyConverterFragment() {
        replaceFragment(CurrencyConverterFragment.TAG, CurrencyConverterFragment::new, false);
    }

    @Override
    public void showDictionaryFragment() {
        replaceFragment(DictionaryFragment.TAG, DictionaryFragment::new, false);
    }

    @Override
    public void showDisclaimerFragment() {
        replaceFragment(DisclaimerFragment.TAG, DisclaimerFragment::new, false);
    }

    /**
     * incotermId is 1-based, as IncotermsFragment.newInstance expects.
     */
    @Override
    public void showIncotermsDetails(int incotermId) {
        replaceFragment(IncotermsFragment.class.getSimpleName(), () -> IncotermsFragment.newInstance(incotermId),
                true);
    }

    @Override
    public void showIncotermsFragment() {
        replaceFragment(IncotermsFragmentHtml.TAG, IncotermsFragmentHtml::new, false);
    }

    @Override
    public void showLocationDetailsFragment(LocationItem item) {
        // This app has no locations screen.
    }

    @Override
    public void showLocationsFragment() {
        // This app has no locations screen.
    }

    @Override
    public void showNewsDetailsFragment(NewsItem newsItem) {
        // This app has no news screen.
    }

    @Override
    public void showNewsFragment() {
        // This app has no news screen.
    }

    @Override
    public void showPrivacyPolicyFragment() {
        replaceFragment(PrivacyPolicyFragment.TAG, PrivacyPolicyFragment::new, false);
    }

    @Override
    public void showShareFragment() {
        replaceFragment(ShareFragment.TAG, ShareFragment::new, false);
    }

    @Override
    public void showTimeZoneConverterFragment() {
        replaceFragment(WorldTimeZoneConverterFragment.TAG, WorldTimeZoneConverterFragment::new, false);
    }

    @Override
    public void showUnitsFragment() {
        replaceFragment(UnitsFragment.TAG, UnitsFragment::new, false);
    }

    @Override
    public void showUseFullLinks() {
        replaceFragment(UsefulLinksFragment.TAG, UsefulLinksFragment::new, false);
    }

    @Override
    public void showWorldHolidayFragment() {
        replaceFragment(WorldHolidayFragment.TAG, WorldHolidayFragment::new, false);
    }

    @Override
    public void rateApp() {
        // The dialog is shown under its own tag and does not take part in the fragment container's
        // back stack.
        new RateAppDialog().show(getSupportFragmentManager(), RateAppDialog.TAG);
    }
}
