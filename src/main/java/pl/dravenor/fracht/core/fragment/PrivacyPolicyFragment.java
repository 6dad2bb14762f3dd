/*
 * Static privacy-policy screen whose layout and title come from resources. Each onStart reads the
 * tracker from the application again instead of keeping it in a field, and reports a "Privacy
 * Policy" screen view only when that tracker is not null.
 */
package pl.dravenor.fracht.core.fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import pl.dravenor.fracht.core.FrachtApp;
import pl.dravenor.fracht.core.R;

public class PrivacyPolicyFragment extends BaseFragment {

    public static final String TAG = PrivacyPolicyFragment.class.getSimpleName();

    @Override
    public void onStart() {
        super.onStart();

        Tracker tracker = ((FrachtApp) getActivity().getApplication()).getDefaultTracker();
        if ( tracker != null ) {
            // Set screen name.
            tracker.setScreenName("Privacy Policy");
            // Send a screen view.
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.nav_privacy_policy);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_privacy_policy;
    }
}
