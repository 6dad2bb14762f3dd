/*
 * Base for the app's fragments: onAttach caches the host context and whichever roles it implements
 * (snackbar manager, fragments host, navigation activity), onCreateView inflates the layout from
 * getLayoutRes and binds views before calling the onViewBound hook, and onDestroyView releases
 * those bindings. onStart sets the action bar title from getTitle and, when initEventBus returns
 * true, registers with the default EventBus, which onStop undoes before the superclass stop. The
 * two rotation methods choose portrait or sensor orientation from tablet checks.
 */
package pl.dravenor.fracht.core.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.IntegerRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import pl.dravenor.fracht.core.FrachtApp;
import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.activity.CoreBaseActivity;
import pl.dravenor.fracht.core.activity.CoreNavigationActivity;
import pl.dravenor.fracht.core.activity.FragmentsHost;
import pl.dravenor.fracht.core.activity.SnackBarManager;
import pl.dravenor.fracht.core.util.ButterKnife2;

public abstract class BaseFragment extends Fragment implements IRotateFragment {
    private static final String TAG = BaseFragment.class.getSimpleName();
    protected SnackBarManager mSnackBarManager;
    protected Context mContext;
    protected FragmentsHost mFragmentsHost;
    protected CoreNavigationActivity coreNavigationActivity;
    /**
     * Holds the unbinder from the last bind in onCreateView. onDestroyView calls it without a null
     * check, so any onCreateView override has to assign it.
     */
    Unbinder mUnbinder;
    protected View view;
    /**
     * When true, updateTitle leaves the action bar title unchanged; it is set through
     * setWithoutTitle.
     */
    private boolean mWithoutTitle;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof SnackBarManager) {
            mSnackBarManager = (SnackBarManager) context;
        }
        if (context instanceof FragmentsHost) {
            mFragmentsHost = (FragmentsHost) context;
        }
        // Reset to null when the context is not a navigation activity, unlike the two fields
        // above, which keep any earlier value.
        coreNavigationActivity = (context instanceof CoreNavigationActivity) ? (CoreNavigationActivity) context : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier pass is detached from the container before a new one is
        // inflated, so the field always holds the latest layout.
        if (view != null) {
            container.removeView(view);
            view = null;
        }
        view = inflater.inflate(getLayoutRes(), container, false);
        mUnbinder = ButterKnife2.bind(this, view);
        // Classes outside the core package are bound a second time with their superclass passed
        // in. That call's unbinder replaces the first, so onDestroyView only releases the second.
        if (!getClass().getName().contains("pl.dravenor.fracht.core")) {
            mUnbinder = ButterKnife2.bind(this, view, getClass().getSuperclass());
        }
        onViewBound();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    protected void onViewBound() {

    }

    @LayoutRes
    protected abstract int getLayoutRes();

    @Override
    @IntegerRes
    public int allowedRotateConfiguration(CoreBaseActivity activity) {
        // Tablets follow the sensor, and every other device is locked to portrait.
        return activity.isTablet() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR :
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    @IntegerRes
    public int allowedRotateConfiguration(BaseFragment fragment) {
        // Portrait only when the resource flag says non-tablet and the app's allowRotateScreen
        // refuses this fragment. For example, a phone where the fragment is allowed gets SENSOR.
        return !FrachtApp.context.getResources().getBoolean(R.bool.tablet) && !FrachtApp.getInstance().allowRotateScreen(fragment) ?
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    }

    @Override
    public void onStart() {
        super.onStart();
        updateTitle();
        // initEventBus must return the same value in onStart and onStop, or register and
        // unregister fall out of step.
        if (initEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (initEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    protected boolean initEventBus() {
        return false;
    }

    protected void updateTitle() {
        String title = getTitle();
        // Nothing happens before attachment, when titles are turned off, or when getTitle returns
        // null. The host is cast to AppCompatActivity and its support action bar is used directly.
        if (getActivity() != null && !mWithoutTitle && title != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            actionBar.setTitle(title);
        }
    }

    protected abstract String getTitle();

    protected void setWithoutTitle(boolean withoutTitle) {
        this.mWithoutTitle = withoutTitle;
    }

    protected CoreNavigationActivity getCoreNavigationActivity() {
        return coreNavigationActivity;
    }
}
