/*
 * Binds UnitsFragment's view fields to a view tree by ID: the unit group containers, the from and
 * to HorizontalPicker widgets with their arrow views, the value and unit text views and the revert
 * button. No click listeners are attached, so unbind only nulls those fields and drops the target.
 */
package pl.dravenor.fracht.core.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.widget.HorizontalPicker;

public class UnitsFragment_ViewBinding<T extends UnitsFragment> implements Unbinder {
  protected T target;

  /**
   * Lookups run in order and each one is required, so a missing view throws and leaves the fields
   * assigned before it set.
   */
  @UiThread
  public UnitsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The group, arrow and revert fields are typed as plain View, so any view class in the layout
    // is accepted for them.
    target.group_linear = Utils.findRequiredView(source, R.id.group_linear, "field 'group_linear'");
    target.group_solid = Utils.findRequiredView(source, R.id.group_solid, "field 'group_solid'");
    target.group_square = Utils.findRequiredView(source, R.id.group_square, "field 'group_square'");
    target.group_weight = Utils.findRequiredView(source, R.id.group_weight, "field 'group_weight'");
    target.group_temperature = Utils.findRequiredView(source, R.id.group_temperature, "field 'group_temperature'");
    // The from_picker and to_picker IDs must hold HorizontalPicker widgets; any other type fails
    // the checked cast.
    target.fromUnitViewPager = Utils.findRequiredViewAsType(source, R.id.from_picker, "field 'fromUnitViewPager'", HorizontalPicker.class);
    target.toUnitViewPager = Utils.findRequiredViewAsType(source, R.id.to_picker, "field 'toUnitViewPager'", HorizontalPicker.class);
    target.units_from_left_arrow = Utils.findRequiredView(source, R.id.units_from_left_arrow, "field 'units_from_left_arrow'");
    target.units_from_right_arrow = Utils.findRequiredView(source, R.id.units_from_right_arrow, "field 'units_from_right_arrow'");
    target.units_to_left_arrow = Utils.findRequiredView(source, R.id.units_to_left_arrow, "field 'units_to_left_arrow'");
    target.units_to_right_arrow = Utils.findRequiredView(source, R.id.units_to_right_arrow, "field 'units_to_right_arrow'");
    // from_value must be an EditText in the layout, while to_value only has to be a TextView.
    target.from_value = Utils.findRequiredViewAsType(source, R.id.from_value, "field 'from_value'", EditText.class);
    target.from_unit = Utils.findRequiredViewAsType(source, R.id.from_unit, "field 'from_unit'", TextView.class);
    target.to_value = Utils.findRequiredViewAsType(source, R.id.to_value, "field 'to_value'", TextView.class);
    target.to_unit = Utils.findRequiredViewAsType(source, R.id.to_unit, "field 'to_unit'", TextView.class);
    target.revert_button = Utils.findRequiredView(source, R.id.revert_button, "field 'revert_button'");
  }

  /**
   * Nulling every field keeps the fragment from holding views after unbinding; calling unbind
   * again throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.group_linear = null;
    target.group_solid = null;
    target.group_square = null;
    target.group_weight = null;
    target.group_temperature = null;
    target.fromUnitViewPager = null;
    target.toUnitViewPager = null;
    target.units_from_left_arrow = null;
    target.units_from_right_arrow = null;
    target.units_to_left_arrow = null;
    target.units_to_right_arrow = null;
    target.from_value = null;
    target.from_unit = null;
    target.to_value = null;
    target.to_unit = null;
    target.revert_button = null;

    this.target = null;
  }
}
