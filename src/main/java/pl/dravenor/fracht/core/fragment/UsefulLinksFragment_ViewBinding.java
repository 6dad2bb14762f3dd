/*
 * Wires the four link views of UsefulLinksFragment to its click handlers; only listeners are
 * attached, no fields are bound. Each view is looked up by ID as required, given a
 * DebouncingOnClickListener that calls one handler, and kept so unbind can detach it.
 */
package pl.dravenor.fracht.core.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.dravenor.fracht.core.R;

public class UsefulLinksFragment_ViewBinding<T extends UsefulLinksFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields holds one clicked view from the constructor so unbind can remove its
   * listener; all are null after unbind.
   */
  private View view2131821004;

  private View view2131821001;

  private View view2131821002;

  private View view2131821003;

  @UiThread
  public UsefulLinksFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this ID; the description names the handler for the error message.
    view = Utils.findRequiredView(source, R.id.useful_link_co2_calculator, "method 'onCo2CalculatorClick'");
    view2131821004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCo2CalculatorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.useful_link_track_trace, "method 'onTrackTraceClick'");
    view2131821001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrackTraceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.useful_risk_map, "method 'onRiskMapClick'");
    view2131821002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRiskMapClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.useful_vessele_tracking, "method 'onVesselTrackingClick'");
    view2131821003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVesselTrackingClick();
      }
    });
  }

  /**
   * Only listeners are detached here because the fragment has no bound fields; a second call
   * throws since target is null after the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131821004.setOnClickListener(null);
    view2131821004 = null;
    view2131821001.setOnClickListener(null);
    view2131821001 = null;
    view2131821002.setOnClickListener(null);
    view2131821002 = null;
    view2131821003.setOnClickListener(null);
    view2131821003 = null;

    this.target = null;
  }
}
