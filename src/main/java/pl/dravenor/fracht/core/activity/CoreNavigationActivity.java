/*
 * Builds a side navigation drawer and sends drawer clicks, tab picks and header taps to abstract
 * screen methods that subclasses implement. Subclasses choose which sections appear through
 * shouldShowInDrawer. The drawer is built in onPostCreate and built again each time it closes, and
 * mDrawer always points at the latest one. Most methods use mDrawer, so they must not run before
 * onPostCreate. Each navigation saves the chosen section id through Prefs, and onResume highlights
 * that saved id again without firing a click. The toolbar's left icon switches between a hamburger
 * that opens the drawer and a back arrow handled by the base class.
 */
package pl.dravenor.fracht.core.activity;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.ColorHolder;
import com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import pl.dravenor.fracht.core.FrachtApp;
import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.model.ContainerItem;
import pl.dravenor.fracht.core.model.LocationItem;
import pl.dravenor.fracht.core.model.NewsItem;
import pl.dravenor.fracht.core.util.Prefs;

public abstract class CoreNavigationActivity extends CoreBaseActivity implements Drawer.OnDrawerItemClickListener,
        AppNavigator {

    /**
     * These section ids serve as drawer item identifiers, as the value saved in Prefs and as the
     * values navigateTo compares against. They are not contiguous (6, 7 and 10 are skipped), so
     * only their identity matters.
     */
    public static final int NAV_LOCATIONS = 0;
    public static final int NAV_UNITS = 1;
    public static final int NAV_INCOTERMS = 2;
    public static final int NAV_CONTAINERS = 3;
    public static final int NAV_HOME = 4;
    public static final int NAV_NEWS = 5;

    public static final int NAV_DISCLAIMER = 8;
    public static final int NAV_CONTACT = 9;
    public static final int NAV_DICTIONARY = 11;

    public static final int NAV_SHARE = 12;
    public static final int NAV_ABOUT = 13;
    public static final int NAV_RATE = 14;
    public static final int NAV_CURRENCY_CONVERTER = 15;
    public static final int NAV_USEFUL_LINKS = 16;
    public static final int NAV_WORLD_TIME_ZONE_CONVERTER = 17;
    public static final int NAV_WORLD_HOLIDAY = 18;
    public static final int NAV_PRIVACY_POLICY = 19;

    /**
     * Replaced with a new Drawer instance each time the drawer closes, because onDrawerClosed
     * calls initDrawer again.
     */
    private Drawer mDrawer;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NAV_LOCATIONS, NAV_UNITS, NAV_INCOTERMS, NAV_CONTAINERS, NAV_HOME, NAV_NEWS, NAV_DISCLAIMER,
        NAV_CONTACT, NAV_DICTIONARY, NAV_SHARE, NAV_ABOUT, NAV_RATE, NAV_CURRENCY_CONVERTER, NAV_USEFUL_LINKS,
        NAV_WORLD_TIME_ZONE_CONVERTER, NAV_WORLD_HOLIDAY, NAV_PRIVACY_POLICY})
    public @interface NavSection {
    }

    /**
     * The drawer is attached to mToolbar, so it is built here, after onCreate has finished.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initDrawer();
        initBackArrow();
    }

    @Override
    protected void initToolbar() {
        // Only registers the toolbar as the action bar; the drawer toggle is attached later in
        // initDrawer.
        setSupportActionBar(mToolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPostCreate runs before onResume, so mDrawer already exists here. selectNav only moves
        // the highlight and does not replace any fragment.
        @NavSection int currentSelectedDrawerItem = Prefs.getInstance().getCurrentSelectedDrawerItem();
        selectNav(currentSelectedDrawerItem);
    }

    protected boolean isDrawerOpen() {
        return mDrawer.isDrawerOpen();
    }


    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first; only with the drawer closed does back reach
        // the base class.
        if (mDrawer.isDrawerOpen()) {
            mDrawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void updateMainViewBehaviour(Fragment currentFragment) {
        super.updateMainViewBehaviour(currentFragment);
        // The toolbar may be absent. The app decides per fragment, and differently on tablets,
        // whether the toolbar shows.
        if (mToolbar != null) {
            if (FrachtApp.getInstance().shouldHideToolbar(currentFragment, isTablet())) {
                mToolbar.setVisibility(View.GONE);
            } else {
                mToolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Items are added in a fixed order, and each is added only if shouldShowInDrawer allows it.
     * Every item except Contact is followed by a divider. For example, if only NAV_UNITS and
     * NAV_CONTACT are allowed, the drawer holds Units, a divider, then Contact.
     */
    void initDrawer() {
        final DrawerBuilder drawerBuilder = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(mToolbar)
                .withActionBarDrawerToggle(true)
                .withScrollToTopAfterClick(true)
                .withShowDrawerOnFirstLaunch(false)
                .withTranslucentStatusBar(false)
                .withDisplayBelowStatusBar(true)
                .withOnDrawerItemClickListener(this)
                .withOnDrawerNavigationListener(clickedView -> {
                    // The toolbar navigation icon goes through the same onHomeClicked logic as the
                    // action bar home button; returning true marks the click as handled.
                    onHomeClicked();
                    hideKeyboard(this);
                    return true;
                })
                .withOnDrawerListener(new Drawer.OnDrawerListener() {
                    @Override
                    public void onDrawerOpened(View drawerView) {
                        // -1 matches no identifier, so the highlight is cleared while the drawer
                        // is open. false keeps the item click listener from firing.
                        mDrawer.setSelection(-1, false);
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        // This builds a whole new drawer and assigns it to mDrawer, so
                        // shouldShowInDrawer is asked again on every close. initBackArrow then
                        // runs against the new drawer. Because mDrawer now holds the new instance,
                        // the setSelection below acts on the new drawer, not the one that just
                        // closed.
                        initDrawer();
                        initBackArrow();
                        mDrawer.setSelection(-1, false);
                    }

                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                        // Runs on every slide step of a drag, so the keyboard is hidden and the
                        // highlight cleared many times per gesture.
                        CoreBaseActivity.hideKeyboard(CoreNavigationActivity.this);
                        mDrawer.setSelection(-1, false);
                    }
                });

        //Here we add list middle section

        if (shouldShowInDrawer(NAV_LOCATIONS)) {
            drawerBuilder.addDrawerItems(
                    new PrimaryItem(R.string.nav_locations, R.drawable.ic_locations, NAV_LOCATIONS),
                    new DividerItem());
        }
        if (shouldShowInDrawer(NAV_UNITS)) {
            drawerBuilder.addDrawerItems(
                    new PrimaryItem(R.string.nav_units, R.drawable.ic_units, NAV_UNITS),
                    new DividerItem());
        }
        if (shouldShowInDrawer(NAV_INCOTERMS)) {
            drawerBuilder.addDrawerItems(
                    new PrimaryItem(R.string.nav_incoterms, R.drawable.ic_incoterms, NAV_INCOTERMS),
                    new DividerItem());
        }
        if (shouldShowInDrawer(NAV_CONTAINERS)) {
            drawerBuilder.addDrawerItems(
                    new PrimaryItem(R.string.nav_containers, R.drawable.ic_containers, NAV_CONTAINERS),
                    new DividerItem());
        }
        if (shouldShowInDrawer(NAV_DICTIONARY)) {
            drawerBuilder.addDrawerItems(
                    new PrimaryItem(R.string.nav_dictionary, R.drawable.ic_dictionary, NAV_DICTIONARY),
                    new DividerItem());
        }
        if (shouldShowInDrawer(NAV_CURRENCY_CONVERTER)) {
            drawerBuilder.addDrawerItems(
                    new PrimaryItem(R.string.nav_currency_converter, R.drawable.ic_currency, NAV_CURRENCY_CONVERTER),
                    new DividerItem());
        }
        if (shouldShowInDrawer(NAV_WORLD_TIME_ZONE_CONVERTER)) {
            drawerBuilder.addDrawerItems(
                    new PrimaryItem(R.string.nav_world_time_zone_converter, R.drawable.ic_time,
                            NAV_WORLD_TIME_ZONE_CONVERTER),
                    new DividerItem());
        }
        if (shouldShowInDrawer(NAV_WORLD_HOLIDAY)) {
            drawerBuilder.addDrawerItems(
                    new PrimaryItem(R.string.nav_world_holiday, R.drawable.ic_world_holiday, NAV_WORLD_HOLIDAY),
                    new DividerItem());
        }
        if (shouldShowInDrawer(NAV_NEWS)) {
            drawerBuilder.addDrawerItems(
                    new PrimaryItem(R.string.nav_news, R.drawable.ic_news, NAV_NEWS),
                    new DividerItem());
        }

        if (shouldShowInDrawer(NAV_USEFUL_LINKS)) {
            drawerBuilder.addDrawerItems(
                    new PrimaryItem(R.string.nav_useful_links, R.drawable.ic_hyperlink, NAV_USEFUL_LINKS),
                    new DividerItem());
        }
        //Here we add blue bottom section

        if (shouldShowInDrawer(NAV_SHARE)) {
            // With the blue menu, the lower section uses SecondaryItem on the primary colour with
            // white text and blue-line dividers. Otherwise it uses the same plain style as the
            // middle section.
            if (FrachtApp.getInstance().supportBlueMenu()) {
                drawerBuilder.addDrawerItems(
                        new SecondaryItem(R.string.nav_share, R.drawable.ic_share_white, NAV_SHARE)
                                .withBackgroundRes(R.color.primary)
                                .withTextColorRes(R.color.white),
                        new BlueDividerItem());
            } else {
                drawerBuilder.addDrawerItems(
                        new PrimaryItem(R.string.nav_share, R.drawable.ic_share, NAV_SHARE),
                        new DividerItem());
            }
        }
        if (shouldShowInDrawer(NAV_RATE)) {
            if (FrachtApp.getInstance().supportBlueMenu()) {
                drawerBuilder.addDrawerItems(
                        new SecondaryItem(R.string.nav_rate, R.drawable.ic_rate_white, NAV_RATE)
                                .withBackgroundRes(R.color.primary)
                                .withTextColorRes(R.color.white),
                        new BlueDividerItem());
            } else {
                drawerBuilder.addDrawerItems(
                        new PrimaryItem(R.string.nav_rate, R.drawable.ic_rate, NAV_RATE),
                        new DividerItem());
            }
        }
        if (shouldShowInDrawer(NAV_ABOUT)) {
            if (FrachtApp.getInstance().supportBlueMenu()) {
                // About is marked not selectable in both styles, so clicking it never leaves it
                // highlighted.
                drawerBuilder.addDrawerItems(
                        new SecondaryItem(R.string.nav_about, R.drawable.ic_about_white, NAV_ABOUT)
                                .withBackgroundRes(R.color.primary)
                                .withTextColorRes(R.color.text_on_blue)
                                .withSelectable(false),
                        new BlueDividerItem());
            } else {
                drawerBuilder.addDrawerItems(
                        new PrimaryItem(R.string.nav_about, R.drawable.ic_about, NAV_ABOUT)
                                .withSelectable(false),
                        new DividerItem());
            }
        }

        if (shouldShowInDrawer(NAV_DISCLAIMER)) {
            if (FrachtApp.getInstance().supportBlueMenu()) {
                drawerBuilder.addDrawerItems(
                        new SecondaryItem(R.string.nav_disclaimer, R.drawable.ic_disclaimer_white, NAV_DISCLAIMER)
                                .withBackgroundRes(R.color.primary)
                                .withTextColorRes(R.color.text_on_blue),
                        new BlueDividerItem());
            } else {
                drawerBuilder.addDrawerItems(
                        new PrimaryItem(R.string.nav_disclaimer, R.drawable.ic_disclaimer, NAV_DISCLAIMER),
                        new DividerItem());
            }
        }
        if (shouldShowInDrawer(NAV_PRIVACY_POLICY)) {
            if (FrachtApp.getInstance().supportBlueMenu()) {
                drawerBuilder.addDrawerItems(
                        new SecondaryItem(R.string.nav_privacy_policy, R.drawable.ic_privacy_policy_blue,
                                NAV_PRIVACY_POLICY)
                                .withBackgroundRes(R.color.primary)
                                .withTextColorRes(R.color.text_on_blue),
                        new BlueDividerItem());
            } else {
                drawerBuilder.addDrawerItems(
                        new PrimaryItem(R.string.nav_privacy_policy, R.drawable.ic_privacy_policy,
                                NAV_PRIVACY_POLICY),
                        new DividerItem());
            }
        }
        // Contact is the last entry, so no divider follows it.
        if (shouldShowInDrawer(NAV_CONTACT)) {
            if (FrachtApp.getInstance().supportBlueMenu()) {
                drawerBuilder.addDrawerItems(
                        new SecondaryItem(R.string.nav_contact, R.drawable.ic_contact_white, NAV_CONTACT)
                                .withBackgroundRes(R.color.primary)
                                .withTextColorRes(R.color.text_on_blue));
            } else {
                drawerBuilder.addDrawerItems(
                        new PrimaryItem(R.string.nav_contact, R.drawable.ic_contact, NAV_CONTACT));
            }
        }

        // A value of 0 means the subclass wants no header.
        @LayoutRes int headerResource = getDrawerHeaderResource();

        if (headerResource != 0) {
            // The header is inflated without a parent, because the drawer library adds it to its
            // own view. Tapping it goes to the home screen and closes the drawer.
            View header = getLayoutInflater().inflate(headerResource, null, false);
            header.setOnClickListener(view -> {
                navigateTo(NAV_HOME);
                mDrawer.closeDrawer();
            });
            drawerBuilder.withHeader(header);
            drawerBuilder.withHeaderPadding(false);
        }

        // Replaces any earlier drawer; listeners of the old instance still refer to this activity.
        mDrawer = drawerBuilder.build();
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
        // The library gives a long id, so the long overload of navigateTo is called; it dispatches
        // to sections, unlike the int overload.
        long identifier = drawerItem.getIdentifier();
        hideKeyboard(this);
        navigateTo(identifier);
        // Returning false tells the library the click was not consumed, so its default handling,
        // such as closing the drawer, still runs.
        return false;
    }

    /**
     * Saves the id, moves the highlight without firing the click listener, then calls the matching
     * show method. NAV_HOME and any unmatched id only get saved and highlighted. For example, 14
     * (NAV_RATE) saves 14 and calls rateApp. The (int) cast loses nothing for these small ids.
     */
    public void navigateTo(long identifier) {
        Prefs.getInstance().saveCurrentSelectedDrawerItem((int) identifier);
        mDrawer.setSelection(identifier, false);

        if (identifier == NAV_LOCATIONS) {
            showLocationsFragment();
        } else if (identifier == NAV_UNITS) {
            showUnitsFragment();
        } else if (identifier == NAV_INCOTERMS) {
            showIncotermsFragment();
        } else if (identifier == NAV_CONTAINERS) {
            showContainersFragment();
        } else if (identifier == NAV_NEWS) {
            showNewsFragment();
        } else if (identifier == NAV_DISCLAIMER) {
            showDisclaimerFragment();
        } else if (identifier == NAV_CONTACT) {
            showContactFragment();
        } else if (identifier == NAV_DICTIONARY) {
            showDictionaryFragment();
        } else if (identifier == NAV_SHARE) {
            showShareFragment();
        } else if (identifier == NAV_ABOUT) {
            showAboutFragment();
        } else if (identifier == NAV_RATE) {
            rateApp();
        } else if (identifier == NAV_CURRENCY_CONVERTER) {
            showCurrencyConverterFragment();
        } else if (identifier == NAV_USEFUL_LINKS) {
            showUseFullLinks();
        } else if (identifier == NAV_WORLD_HOLIDAY) {
            showWorldHolidayFragment();
        } else if (identifier == NAV_WORLD_TIME_ZONE_CONVERTER) {
            showTimeZoneConverterFragment();
        } else if (identifier == NAV_PRIVACY_POLICY) {
            showPrivacyPolicyFragment();
        }
    }


    /**
     * The cast to long picks the dispatching overload. Without it, the int overload would run, and
     * it only acts on NAV_HOME.
     */
    public boolean onTabSelected(@NavSection int tabPosition) {
        hideKeyboard(this);
        navigateTo((long) tabPosition);
        return false;
    }


    /**
     * This int overload calls setSelection without false, and MaterialDrawer's one-argument
     * setSelection fires the item click listener. A matching drawer item therefore reaches
     * onItemClick and then the long overload, which shows the section. A section with no drawer
     * item shows nothing here, except NAV_HOME, which is handled directly below.
     */
    @Override
    public void navigateTo(@NavSection int position) {
        Prefs.getInstance().saveCurrentSelectedDrawerItem(position);
        mDrawer.setSelection(position);
        if (position == NAV_HOME) {
            // The home fragment and its tag come from the app object; the lambda hands over the
            // fragment factory instead of a built fragment.
            replaceFragment(FrachtApp.getInstance().getHomeScreenTag(),
                    () -> FrachtApp.getInstance().getHomeFragment(), false);
        }
    }


    /**
     * Sets cursor at the selected item if present in drawer.
     *
     * @param position    Identifier of the item which to select
     */
    void selectNav(@NavSection int position) {
        // false moves the highlight only, so no click listener runs and no navigation happens. An
        // id with no drawer item leaves nothing selected.
        mDrawer.setSelection(position, false);
    }

    @Override
    protected void onHomeClicked() {
        // Three cases. An open drawer closes. In back-arrow mode or with fragments on the back
        // stack, the base class handles the tap. Otherwise, at the root with the hamburger
        // showing, the drawer opens.
        if (mDrawer.isDrawerOpen()) {
            mDrawer.closeDrawer();
        } else if (initWithBackArrow() || !isEmptyBackStack()) {
            super.onHomeClicked();
        } else {
            mDrawer.openDrawer();
        }
    }

    /**
     * Public entry point for the protected onHomeClicked, so code outside the subclass tree can
     * trigger the same three-way logic.
     */
    public void callOnHomeClicked() {
        onHomeClicked();
    }

    @Override
    protected void updateBackArrowVisibility(boolean show) {
        // true shows the back arrow and false the hamburger; the two helpers below each switch off
        // the other's indicator.
        if (show) {
            showBackArrow();
        } else {
            showHamburger();
        }
    }

    private void showHamburger() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mDrawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
    }

    private void showBackArrow() {
        mDrawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Return 0 for no header; initDrawer skips header setup in that case.
     */
    @LayoutRes
    protected abstract int getDrawerHeaderResource();

    /**
     * Called for every section on each drawer build, which includes every close, so the answer may
     * change between openings.
     */
    protected abstract boolean shouldShowInDrawer(@NavSection int drawerId);

    public abstract void showAboutFragment();

    public abstract void showBigMapFragment(LocationItem locationItem);

    public abstract void showContactFragment();

    public abstract void showContainerDetails(ContainerItem containerItem);

    public abstract void showContainersComparator(ContainerItem containerOne, ContainerItem containerTwo);

    public abstract void showContainersFragment();

    public abstract void showCurrencyConverterFragment();

    public abstract void showDictionaryFragment();

    public abstract void showDisclaimerFragment();

    public abstract void showIncotermsDetails(int incotermId);

    public abstract void showIncotermsFragment();

    public abstract void showLocationDetailsFragment(LocationItem item);

    public abstract void showLocationsFragment();

    public abstract void showNewsDetailsFragment(NewsItem newsItem);

    public abstract void showNewsFragment();

    public abstract void showPrivacyPolicyFragment();

    public abstract void showShareFragment();

    public abstract void showTimeZoneConverterFragment();

    public abstract void showUnitsFragment();

    public abstract void showUseFullLinks();

    public abstract void showWorldHolidayFragment();

    public abstract void rateApp();

    /**
     * Shows the blue line of the shared divider layout. It also calls onPostBindView so the
     * library's post-bind hook runs for this item.
     */
    private class BlueDividerItem extends DividerDrawerItem {

        @Override
        public void bindView(ViewHolder viewHolder, List payloads) {
            super.bindView(viewHolder, payloads);
            viewHolder.itemView.findViewById(R.id.material_drawer_divider_blue).setVisibility(View.VISIBLE);
            onPostBindView(this, viewHolder.itemView);
        }

        /**
         * Both divider classes return the same type and layout, so the list can recycle views
         * between them; DividerItem therefore hides the blue line a reused view may still show.
         */
        @Override
        public int getType() {
            return R.id.drawer_divider;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.drawer_divider;
        }
    }

    /**
     * Hides the blue line, because a recycled divider view may still show it from a
     * BlueDividerItem.
     */
    private class DividerItem extends DividerDrawerItem {
        @Override
        public void bindView(ViewHolder viewHolder, List payloads) {
            super.bindView(viewHolder, payloads);
            viewHolder.itemView.findViewById(R.id.material_drawer_divider_blue).setVisibility(View.GONE);
        }

        @Override
        public int getType() {
            return R.id.drawer_divider;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.drawer_divider;
        }
    }

    /**
     * A primary drawer item with an optional background colour. The colour is applied after the
     * library's own bind, so it overrides the default background; a null background keeps the
     * default.
     */
    private class PrimaryItem extends PrimaryDrawerItem {
        private ColorHolder background;

        public PrimaryItem withBackgroundColor(@ColorInt int backgroundColor) {
            this.background = ColorHolder.fromColor(backgroundColor);
            return this;
        }

        public PrimaryItem withBackgroundRes(@ColorRes int backgroundRes) {
            this.background = ColorHolder.fromColorRes(backgroundRes);
            return this;
        }

        @Override
        public void bindView(AbstractBadgeableDrawerItem.ViewHolder viewHolder, List payloads) {
            super.bindView(viewHolder, payloads);

            if (this.background != null) {
                this.background.applyToBackground(viewHolder.itemView);
            }
        }

        private PrimaryItem(@StringRes int titleRes, @DrawableRes int iconRes, @NavSection int identifier) {
            // The title is resolved to a String now, while SecondaryItem passes the resource id.
            // Icons load through VectorDrawableCompat, and tinting is off so they keep their own
            // colours. The title resource also serves as the tag.
            withName(CoreNavigationActivity.this.getString(titleRes));
            withIcon(VectorDrawableCompat.create(CoreNavigationActivity.this.getResources(), iconRes, null));
            withIconTintingEnabled(false);
            withIdentifier(identifier);
            withTag(titleRes);
        }
    }

    /**
     * Mirrors PrimaryItem for the lower, secondary-style entries, with the same optional
     * background handling and the same identifier and tag setup.
     */
    private class SecondaryItem extends SecondaryDrawerItem {
        private ColorHolder background;

        public SecondaryItem withBackgroundColor(@ColorInt int backgroundColor) {
            this.background = ColorHolder.fromColor(backgroundColor);
            return this;
        }

        public SecondaryItem withBackgroundRes(@ColorRes int backgroundRes) {
            this.background = ColorHolder.fromColorRes(backgroundRes);
            return this;
        }

        @Override
        public void bindView(AbstractBadgeableDrawerItem.ViewHolder viewHolder, List payloads) {
            super.bindView(viewHolder, payloads);

            if (this.background != null) {
                this.background.applyToBackground(viewHolder.itemView);
            }
        }

        private SecondaryItem(@StringRes int titleRes, @DrawableRes int iconRes, @NavSection int identifier) {
            withName(titleRes);
            withIcon(VectorDrawableCompat.create(CoreNavigationActivity.this.getResources(), iconRes, null));
            withIconTintingEnabled(false);
            withIdentifier(identifier);
            withTag(titleRes);
        }
    }
}
