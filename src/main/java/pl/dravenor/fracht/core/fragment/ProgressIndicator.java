package pl.dravenor.fracht.core.fragment;

/**
 * A screen that can show and hide its loading indicator.
 */
public interface ProgressIndicator {
    void showProgressIndicator();

    void hideProgressIndicator();
}
