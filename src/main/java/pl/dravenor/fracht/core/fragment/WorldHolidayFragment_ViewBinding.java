/*
 * Binds views from a fragment's layout into that fragment's fields and wires two click handlers,
 * then undoes both on unbind. The constructor looks up each id under the source view, and only the
 * monthly and annually views get click listeners that forward to the fragment. Those two views are
 * also kept in this object's own fields so that unbind can detach their listeners. Unbind may run
 * only once per binding.
 */
package pl.dravenor.fracht.core.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;

import pl.dravenor.fracht.core.R;

public class WorldHolidayFragment_ViewBinding<T extends WorldHolidayFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the monthly view so unbind can remove the listener set on it; view2131821008 plays the
   * same role for the annually view.
   */
  private View view2131821007;

  private View view2131821008;

  @UiThread
  public WorldHolidayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this call throw; the quoted text names the
    // field in that error.
    target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.country_spinner, "field 'countrySpinner'", TextView.class);
    target.monthSpinner = Utils.findRequiredViewAsType(source, R.id.month_spinner, "field 'monthSpinner'", Spinner.class);
    target.yearSpinner = Utils.findRequiredViewAsType(source, R.id.year_spinner, "field 'yearSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.monthly, "field 'monthlyRadio' and method 'onMonthlyRadioClick'");
    target.monthlyRadio = Utils.castView(view, R.id.monthly, "field 'monthlyRadio'", TextView.class);
    view2131821007 = view;
    // Repeated taps delivered in quick succession are ignored, so onMonthlyRadioClick runs once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMonthlyRadioClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.annually, "field 'annuallyRadio' and method 'onAnnuallyRadioClick'");
    target.annuallyRadio = Utils.castView(view, R.id.annually, "field 'annuallyRadio'", TextView.class);
    view2131821008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnnuallyRadioClick();
      }
    });
    target.monthContainer = Utils.findRequiredView(source, R.id.month_container, "field 'monthContainer'");
    target.yearContainer = Utils.findRequiredView(source, R.id.year_container, "field 'yearContainer'");
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RecyclerViewHeader.class);
    target.no_data_info = Utils.findRequiredView(source, R.id.no_data_info, "field 'no_data_info'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.countrySpinner = null;
    target.monthSpinner = null;
    target.yearSpinner = null;
    target.monthlyRadio = null;
    target.annuallyRadio = null;
    target.monthContainer = null;
    target.yearContainer = null;
    target.progress = null;
    target.header = null;
    target.no_data_info = null;
    target.recyclerView = null;

    // Clearing the listeners drops the anonymous listeners, which capture the fragment, so the
    // views stop referencing it.
    view2131821007.setOnClickListener(null);
    view2131821007 = null;
    view2131821008.setOnClickListener(null);
    view2131821008 = null;

    this.target = null;
  }
}
