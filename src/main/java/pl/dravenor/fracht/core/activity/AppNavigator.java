package pl.dravenor.fracht.core.activity;

/**
 * Something that can switch the app to one of the navigation sections.
 */
public interface AppNavigator {
    /**
     * position must be one of the NavSection constants of CoreNavigationActivity.
     */
    void navigateTo(@CoreNavigationActivity.NavSection int position);
}
