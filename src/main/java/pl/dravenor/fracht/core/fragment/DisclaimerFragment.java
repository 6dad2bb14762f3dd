/*
 * Shows a static disclaimer screen built from its layout, with its title taken from a string
 * resource, and reports a screen view to analytics on each start when a tracker is available.
 */
package pl.dravenor.fracht.core.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import pl.dravenor.fracht.core.FrachtApp;
import pl.dravenor.fracht.core.R;

public class DisclaimerFragment extends BaseFragment {

    public final static String TAG = DisclaimerFragment.class.getSimpleName();

    private Tracker tracker;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the activity's application to be a FrachtApp.
        tracker = ((FrachtApp) getActivity().getApplication()).getDefaultTracker();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (tracker != null) {
            tracker.setScreenName("Legal Disclaimer");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Adds nothing to the base class's resume handling.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.disclaimer_title);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_disclaimer;
    }
}
