/*
 * Shows a bundled HTML list of Incoterms in a WebView and passes taps on single terms to the host
 * activity's details screen. onCreate caches the analytics tracker. Each onStart reports a screen
 * view, enables zoom and JavaScript, loads the asset page and installs a MyWebViewClient whose
 * click callback opens the details. onNavigationBack lets back presses walk the WebView's page
 * history first.
 */
package pl.dravenor.fracht.core.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import butterknife.BindView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import pl.dravenor.fracht.core.FrachtApp;
import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.activity.BaseMainActivity;
import pl.dravenor.fracht.core.webview.MyWebViewClient;

public class IncotermsFragmentHtml extends BaseFragment implements OnNavigationBackListener {

    public static final String BUNDLE_TAG = "data";

    public static final String TAG = IncotermsFragmentHtml.class.getSimpleName();

    @BindView(R.id.webview_incoterms)
    WebView webView;

    /**
     * Fetched once in onCreate from the application; it can be null, and then no screen views are
     * sent.
     */
    private Tracker tracker;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrachtApp application = (FrachtApp) getActivity().getApplication();
        tracker = application.getDefaultTracker();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        if ( tracker != null ) {
            // Set screen name.
            tracker.setScreenName("Incoterms");
            // Send a screen view.
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        // The settings, the page load and the client are all redone on every onStart, so returning
        // to the fragment reloads the index page.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.invokeZoomPicker();

        // Load a web page
        webView.loadUrl("file:///android_asset/incoterms/index.html");

        // Set the custom WebViewClient class
        final MyWebViewClient myWebViewClient = new MyWebViewClient();
        // The cast to BaseMainActivity means the host activity must be a BaseMainActivity.
        myWebViewClient.setOnIncotermClick(incotermId ->
                ((BaseMainActivity)getActivity()).showIncotermsDetails(incotermId));
        webView.setWebViewClient(myWebViewClient);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.incoterm_list_title);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_incoterms_webview;
    }

    /**
     * Returns true after stepping back one page when the WebView has history, and false on the
     * first page so the caller handles the back press itself.
     */
    @Override
    public boolean onNavigationBack() {
        boolean result = false;
        if (webView.canGoBack()) {
            webView.goBack();
            result = true;
        }
        return result;
    }

}
