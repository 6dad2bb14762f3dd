package pl.dravenor.fracht.core.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.fragment.BaseFragment;
import pl.dravenor.fracht.core.fragment.IRotateFragment;
import pl.dravenor.fracht.core.fragment.OnNavigationBackListener;
import pl.dravenor.fracht.core.util.Utils;

/**
 * Base activity of the app: a toolbar over one fragment container. Shows screens through
 * replaceFragment, keeps the toolbar's back arrow and the screen orientation in step with the
 * shown fragment, and lets that fragment handle Back first.
 */
public abstract class CoreBaseActivity extends CoreSnackbarActivity implements FragmentsHost {

    protected Toolbar mToolbar;

    /**
     * This is kept in a field so that onDestroy can remove the same listener it added.
     */
    private final FragmentManager.OnBackStackChangedListener mBackStackListener =
            () -> updateMainViewBehaviour(getCurrentFragment());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the toolbar is looked up, and initToolbar needs mToolbar.
        setContentView(R.layout.activity_main);
        mToolbar = findViewById(R.id.toolbar);
        initToolbar();
        getSupportFragmentManager().addOnBackStackChangedListener(mBackStackListener);
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
        super.onDestroy();
    }

    protected abstract void initToolbar();

    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void hideKeyboard(Activity activity) {
        Utils.hideKeyboard(activity);
    }

    public boolean isTablet() {
        // R.bool.tablet is chosen by resource qualifiers, so the answer follows the device
        // configuration.
        return getResources().getBoolean(R.bool.tablet);
    }

    public boolean isEmptyBackStack() {
        return getSupportFragmentManager().getBackStackEntryCount() == 0;
    }

    /**
     * Subclasses return true to show the back arrow even on a top-level screen.
     */
    protected boolean initWithBackArrow() {
        return false;
    }

    protected void initBackArrow() {
        // The arrow is shown on any pushed screen, or always if the subclass asks for it.
        updateBackArrowVisibility(initWithBackArrow() || !isEmptyBackStack());
    }

    /**
     * The toolbar's home button goes back.
     */
    protected void onHomeClicked() {
        onBackPressed();
    }

    protected void updateBackArrowVisibility(boolean show) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(show);
        }
    }

    /**
     * Called whenever the shown fragment changes: applies the orientation the fragment allows and
     * shows the back arrow on pushed screens.
     */
    protected void updateMainViewBehaviour(Fragment currentFragment) {
        if (currentFragment instanceof BaseFragment) {
            // Every BaseFragment is taken to implement IRotateFragment; a BaseFragment that does
            // not makes this cast throw.
            setRequestedOrientation(((IRotateFragment) currentFragment)
                    .allowedRotateConfiguration((BaseFragment) currentFragment));
        }
        initBackArrow();
    }

    @Nullable
    protected Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Shows the screen registered under tag in the fragment container. Without addToBackStack the
     * screen is a top-level one: the back stack is cleared first. If the screen is already shown,
     * it is kept and the factory is not called.
     */
    @Override
    public void replaceFragment(String tag, FragmentFactory factory, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!addToBackStack && fragmentManager.getBackStackEntryCount() > 0) {
            // A null name with INCLUSIVE pops every entry. It runs immediately, so the tag check
            // below sees the root screen.
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        Fragment current = getCurrentFragment();
        // Choosing the shown top-level section again only refreshes the orientation and back
        // arrow.
        if (current != null && tag.equals(current.getTag())) {
            updateMainViewBehaviour(current);
            return;
        }
        Fragment fragment = factory.create();
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
        // The transaction is run now, so the fragment is attached before the orientation and arrow
        // are updated.
        fragmentManager.executePendingTransactions();
        // A replace without the back stack does not fire the back stack listener, so the update is
        // done here.
        updateMainViewBehaviour(fragment);
    }

    /**
     * Makes a touch on view, or on any view inside it other than a text field, hide the soft
     * keyboard.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setupUI(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                hideKeyboard(CoreBaseActivity.this);
                // Returning false lets the touch still reach the view's own handling.
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The same setup is applied to every child, down the whole view tree.
                setupUI(group.getChildAt(i));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onHomeClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The shown fragment may consume Back (for example to go back in a web page) before the
     * activity pops the back stack or finishes.
     */
    @Override
    public void onBackPressed() {
        Fragment current = getCurrentFragment();
        // Only a fragment that returns true stops the default pop or finish.
        if (current instanceof OnNavigationBackListener && ((OnNavigationBackListener) current).onNavigationBack()) {
            return;
        }
        super.onBackPressed();
    }
}
