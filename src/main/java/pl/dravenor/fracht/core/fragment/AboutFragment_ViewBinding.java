/*
 * Wires AboutFragment's four click handlers to their views. The constructor finds each required
 * view in source, keeps it in a field and attaches a debouncing listener that calls the matching
 * target method. unbind reverses this: it removes each listener and clears the view fields and the
 * target, so the views no longer hold references to the fragment.
 */
package pl.dravenor.fracht.core.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.dravenor.fracht.core.R;

public class AboutFragment_ViewBinding<T extends AboutFragment> implements Unbinder {
  protected T target;

  private View view2131820909;
  private View view2131820910;
  private View view2131820911;
  private View view2131820912;

  @UiThread
  public AboutFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the view is missing from source, and its description names the
    // handler method that needed it.
    view = Utils.findRequiredView(source, R.id.visit_site_button, "method 'onVisitSiteButtonClick'");
    view2131820909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVisitSiteButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fb_button, "method 'onFbButtonClick'");
    view2131820910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFbButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tw_button, "method 'onTwButtonClick'");
    view2131820911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.yt_button, "method 'onYtButtonClick'");
    view2131820912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYtButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    view2131820909.setOnClickListener(null);
    view2131820909 = null;
    view2131820910.setOnClickListener(null);
    view2131820910 = null;
    view2131820911.setOnClickListener(null);
    view2131820911 = null;
    view2131820912.setOnClickListener(null);
    view2131820912 = null;

    // The target is cleared last, so the guard at the top trips on any repeated unbind.
    this.target = null;
  }
}
