package pl.dravenor.fracht.core.activity;

import android.support.v4.app.Fragment;

/**
 * An activity that shows the app's screens as fragments in its main container.
 */
public interface FragmentsHost {

    /**
     * Shows the fragment registered under tag; the factory is asked for a new instance only when
     * that screen is not already the one shown.
     */
    void replaceFragment(String tag, FragmentFactory factory, boolean addToBackStack);

    /**
     * Creates the fragment to show, usually as a lambda {@code () -> new SomeFragment()}.
     */
    interface FragmentFactory {
        /**
         * Called at most once per replaceFragment call, and not at all when that screen is already
         * shown.
         */
        Fragment create();
    }
}
