/*
 * Web view client that turns links containing "incoterm" into a numeric callback and loads every
 * other link in the same WebView.
 */
package pl.dravenor.fracht.core.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import pl.dravenor.fracht.core.util.Actions;

public class MyWebViewClient extends WebViewClient {

    private Actions.ActionParameter<Integer> onIncotermClick;

    public void setOnIncotermClick(Actions.ActionParameter<Integer> action){
        onIncotermClick = action;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // For ".../incoterm7" the last path segment becomes "7" and doIt(7) runs. A segment that
        // does not parse, or a missing callback, makes the tap do nothing.
        if(url.contains("incoterm")) {
            if(onIncotermClick!=null) {
                try {
                    String[] urlSplit = url.split("/");
                    onIncotermClick.doIt(Integer.parseInt(urlSplit[urlSplit.length - 1].replace("incoterm", "")));
                } catch(Exception ignored){}
            }
        } else {
            view.loadUrl(url);
        }
        // Returning true in both branches means the WebView never loads the URL on its own.
        return true;
    }
}
