/*
 * Connects a RateAppDialog to its inflated layout: the constructor finds three views into the
 * target's fields and gives the rate and dismiss buttons click listeners that call the target's
 * handlers. unbind reverses this, and both button views are kept so their listeners can be
 * removed.
 */
package pl.dravenor.fracht.core.fragmentdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.dravenor.fracht.core.R;

public class RateAppDialog_ViewBinding<T extends RateAppDialog> implements Unbinder {

  protected T target;
  private View view2131820897;
  private View view2131820898;

  @UiThread
  public RateAppDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // text names the field in that message.
    target.rateText = Utils.findRequiredViewAsType(source, R.id.rate_text, "field 'rateText'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.rate_layout, "field 'linearLayout'",
        LinearLayout.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.rateBar, "field 'bar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.rate_button, "method 'onRateClick'");
    view2131820897 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so one tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_button, "method 'onDismissClick'");
    view2131820898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClick();
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind throws here.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }

    target.rateText = null;
    target.linearLayout = null;
    target.bar = null;

    view2131820897.setOnClickListener(null);
    view2131820897 = null;
    view2131820898.setOnClickListener(null);
    view2131820898 = null;

    this.target = null;
  }
}
