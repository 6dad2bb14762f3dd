package pl.dravenor.fracht.core.activity;

import android.support.annotation.StringRes;
import android.view.View;

/**
 * Shows short messages at the bottom of the screen, optionally with one action.
 */
public interface SnackBarManager {
    void showSnack(@StringRes int messageRes);

    void showSnack(String message);

    /**
     * The action label is a string resource. The listener runs when the user taps the action.
     */
    void showSnack(@StringRes int messageRes, @StringRes int actionNameRes, View.OnClickListener actionClickListener);

    void showSnack(String message, @StringRes int actionNameRes, View.OnClickListener actionClickListener);
}
