/*
 * Shows the About screen and reports a screen view to the analytics tracker each time the fragment
 * starts. Annotated click handlers open the company website and three social profile pages in a
 * browser.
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

public class AboutFragment extends BaseFragment {

  public final static String TAG = AboutFragment.class.getSimpleName();

  private Tracker tracker;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FrachtApp frachtApp = (FrachtApp) getActivity().getApplication();
    // The tracker comes from the application object; onStart skips reporting if it is null.
    tracker = frachtApp.getDefaultTracker();
  }

  @Override
  public void onStart() {
    super.onStart();
    if(tracker != null) {
      // The screen name is set before the hit is sent so that the hit carries it. Because this
      // runs on every onStart, each return to the screen counts again.
      tracker.setScreenName("About");
      tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
  }

  @OnClick(R.id.visit_site_button)
  protected void onVisitSiteButtonClick(){
    Utils.openInBrowser(getContext(), "www.company.example");
  }

  @Override
  protected String getTitle() {
    return getString(R.string.nav_about);
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.fragment_about;
  }

  @OnClick(R.id.fb_button)
  public void onFbButtonClick() {
    Utils.openInBrowser(getContext(), "https://www.facebook.com/ExampleCompany/");
  }

  @OnClick(R.id.tw_button)
  public void onTwButtonClick() {
    Utils.openInBrowser(getContext(), "https://twitter.com/ExampleCompany");
  }

  @OnClick(R.id.yt_button)
  public void onYtButtonClick() {
    Utils.openInBrowser(getContext(), "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");
  }
}
