/*
 * Puts the view with id webview_incoterms into the fragment's webView field, throwing an exception
 * naming the field if the layout lacks it or it is not a WebView. unbind sets the field to null
 * and then marks the binding spent, so a second unbind throws.
 */
package pl.dravenor.fracht.core.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.dravenor.fracht.core.R;

/**
 * Binds IncotermsFragmentHtml's WebView.
 */
public class IncotermsFragmentHtml_ViewBinding<T extends IncotermsFragmentHtml> implements Unbinder {
  protected T target;

  @UiThread
  public IncotermsFragmentHtml_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_incoterms, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
