/*
 * Shows long snackbars over the activity's content view, either from direct showSnack calls or
 * from sticky ShowSnackEvent posts on the default EventBus. The subscription lasts from onStart to
 * onStop. A sticky event posted while no activity is started is therefore delivered at the next
 * start. Each event carries either a string resource or a plain string, plus an optional action.
 */
package pl.dravenor.fracht.core.activity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CoreSnackbarActivity extends AppCompatActivity implements SnackBarManager {

    @Override
    protected void onStart() {
        super.onStart();
        // Registering delivers any pending sticky ShowSnackEvent at once, on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    protected View getContentView() {
        return findViewById(android.R.id.content);
    }

    @Override
    public void showSnack(@StringRes int messageRes) {
        showSnackbar(getString(messageRes), null, null);
    }

    @Override
    public void showSnack(String message) {
        showSnackbar(message, null, null);
    }

    @Override
    public void showSnack(@StringRes int messageRes, @StringRes int actionNameRes, View.OnClickListener actionClickListener) {
        showSnackbar(getString(messageRes), actionNameRes, actionClickListener);
    }

    @Override
    public void showSnack(String message, @StringRes int actionNameRes, View.OnClickListener actionClickListener) {
        showSnackbar(message, actionNameRes, actionClickListener);
    }

    private void showSnackbar(@NonNull String message, @Nullable @StringRes Integer actionNameRes,
            @Nullable View.OnClickListener actionClickListener) {
        // The action is added only when a name resource is given; a listener without a name is
        // never attached. Int action ids from the public overloads are autoboxed, so they always
        // count as present.
        Snackbar snackbar = Snackbar.make(getContentView(), message, Snackbar.LENGTH_LONG);
        if (actionNameRes != null) {
            snackbar.setAction(actionNameRes, actionClickListener);
        }
        snackbar.show();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showSnack(final ShowSnackEvent event) {
        // Removing the sticky event means it shows once and is not replayed when this or another
        // activity registers again.
        EventBus.getDefault().removeStickyEvent(event);
        // -1 is the marker set by the String constructor, so a resource id of -1 would take the
        // plain-string path.
        if (event.getStringRes() != -1) {
            showSnackbar(getString(event.getStringRes()), event.getActionNameRes(), event.getActionClickListener());
        } else {
            showSnackbar(event.getString(), event.getActionNameRes(), event.getActionClickListener());
        }
    }

    /**
     * Built with either a string resource or a plain string. The action name stays null until
     * setAction is called, which decides whether the snackbar gets an action.
     */
    public static class ShowSnackEvent {
        @StringRes
        private final int mStringRes;
        private final String mString;
        @StringRes
        private Integer mActionNameRes;
        private View.OnClickListener mActionClickListener;

        public ShowSnackEvent(int stringRes) {
            mStringRes = stringRes;
            mString = null;
        }

        public ShowSnackEvent(String string) {
            mStringRes = -1;
            mString = string;
        }

        public ShowSnackEvent setAction(@StringRes int actionNameRes, View.OnClickListener actionClickListener){
            mActionNameRes = actionNameRes;
            mActionClickListener = actionClickListener;
            return this;
        }

        public @StringRes
        int getStringRes() {
            return mStringRes;
        }

        public String getString() {
            return mString;
        }

        public @StringRes @Nullable
        Integer getActionNameRes() {
            return mActionNameRes;
        }

        public @Nullable
        View.OnClickListener getActionClickListener() {
            return mActionClickListener;
        }
    }
}
