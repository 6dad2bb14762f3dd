/*
 * Screen of four fixed external links, each opened in a browser through Utils.openInBrowser when
 * its view is clicked. onCreate caches the analytics tracker, and every onStart reports a "Useful
 * links" screen view when that tracker is not null. The layout and title come from resources.
 */
package pl.dravenor.fracht.core.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import pl.dravenor.fracht.core.FrachtApp;
import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.util.Utils;

public class UsefulLinksFragment extends BaseFragment {

    public static final String TAG = UsefulLinksFragment.class.getSimpleName();

    /**
     * Null when the application returns no default tracker, which only suppresses screen views.
     */
    private Tracker tracker;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrachtApp application = (FrachtApp) getActivity().getApplication();
        tracker = application.getDefaultTracker();
    }

    @Override
    public void onStart() {
        super.onStart();

        if ( tracker != null ) {
            // Set screen name.
            tracker.setScreenName("Useful links");
            // Send a screen view.
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.nav_useful_links);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_useful_links;
    }

    @OnClick(R.id.useful_link_co2_calculator)
    protected void onCo2CalculatorClick() {
        Utils.openInBrowser(getContext(), "http://www.cargo-company.example/en/environment/rubrik.php?WRID=20");
    }

    @OnClick(R.id.useful_link_track_trace)
    protected void onTrackTraceClick() {
        Utils.openInBrowser(getContext(), "https://mvt.myvisibilitytool.com/live/login.aspx");
    }

    @OnClick(R.id.useful_risk_map)
    protected void onRiskMapClick() {
        Utils.openInBrowser(getContext(), "http://www.cargo-company.example/en/riskmap/index.php");
    }

    @OnClick(R.id.useful_vessele_tracking)
    protected void onVesselTrackingClick() {
        Utils.openInBrowser(getContext(), "http://www.marinetraffic.com/");
    }
}
