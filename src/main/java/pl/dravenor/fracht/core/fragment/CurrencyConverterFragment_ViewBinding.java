/*
 * Binds CurrencyConverterFragment's view fields from the inflated layout and routes switcher
 * clicks to onSwitch. unbind clears those fields and the listener. findRequiredView throws if a
 * view is missing, and unbind may run only once.
 */
package pl.dravenor.fracht.core.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.dravenor.fracht.core.R;

public class CurrencyConverterFragment_ViewBinding<T extends CurrencyConverterFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the switcher.
   */
  private View view2131820950;

  @UiThread
  public CurrencyConverterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mConvertSourceView = Utils.findRequiredView(source, R.id.convert_source, "field 'mConvertSourceView'");
    target.mConvertResultView = Utils.findRequiredView(source, R.id.convert_result, "field 'mConvertResultView'");
    view = Utils.findRequiredView(source, R.id.convertion_switcher, "field 'mSwitcher' and method 'onSwitch'");
    target.mSwitcher = view;
    view2131820950 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before onSwitch runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch();
      }
    });
    target.mExchangeRate = Utils.findRequiredViewAsType(source, R.id.exchange_rate, "field 'mExchangeRate'", TextView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mConvertSourceView = null;
    target.mConvertResultView = null;
    target.mSwitcher = null;
    target.mExchangeRate = null;
    target.progress = null;

    view2131820950.setOnClickListener(null);
    view2131820950 = null;

    this.target = null;
  }
}
