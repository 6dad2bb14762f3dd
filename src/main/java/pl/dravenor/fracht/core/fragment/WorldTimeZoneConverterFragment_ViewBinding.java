/*
 * Connects a WorldTimeZoneConverterFragment to the views of its inflated layout and sends taps on
 * the add-new button to the fragment's onAddNewButtonClick. The constructor looks up each view by
 * id, checks its type where the field is more specific than View, and stores it in the fragment's
 * field. unbind reverses this by clearing those fields and removing the button's listener. The
 * target and addNewButton fields connect the two methods, and unbind may run only once per
 * binding.
 */
package pl.dravenor.fracht.core.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.widget.timer.TimerView;

public class WorldTimeZoneConverterFragment_ViewBinding<T extends WorldTimeZoneConverterFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its "already cleared" marker.
   */
  protected T target;

  /**
   * Kept here because the fragment has no field for this button, and unbind still needs it to
   * remove the listener.
   */
  private View addNewButton;

  @UiThread
  public WorldTimeZoneConverterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type, so binding fails at once instead of leaving a null field.
    target.mainWeatherIcon = Utils.findRequiredViewAsType(source, R.id.weather_main_icon, "field 'mainWeatherIcon'", ImageView.class);
    target.mainWeatherText = Utils.findRequiredViewAsType(source, R.id.weather_main_text, "field 'mainWeatherText'", TextView.class);
    target.timezone_date = Utils.findRequiredViewAsType(source, R.id.timezone_date, "field 'timezone_date'", TimerView.class);
    target.timezone_time = Utils.findRequiredViewAsType(source, R.id.timezone_time, "field 'timezone_time'", TimerView.class);
    target.timezone_town = Utils.findRequiredViewAsType(source, R.id.timezone_town, "field 'timezone_town'", TextView.class);
    target.timezone_zone = Utils.findRequiredViewAsType(source, R.id.timezone_zone, "field 'timezone_zone'", TimerView.class);
    // progress and no_data_info are plain View fields, so these lookups do no type check.
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.no_data_info = Utils.findRequiredView(source, R.id.no_data_info, "field 'no_data_info'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RecyclerViewHeader.class);
    // The description names only the method because this view is needed just for its click.
    view = Utils.findRequiredView(source, R.id.addNewButton, "method 'onAddNewButtonClick'");
    addNewButton = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // start onAddNewButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNewButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, so a repeated call shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainWeatherIcon = null;
    target.mainWeatherText = null;
    target.timezone_date = null;
    target.timezone_time = null;
    target.timezone_town = null;
    target.timezone_zone = null;
    target.progress = null;
    target.no_data_info = null;
    target.recyclerView = null;
    target.header = null;

    // Removing the listener drops the anonymous class's reference to target, so the button no
    // longer keeps the fragment reachable.
    addNewButton.setOnClickListener(null);
    addNewButton = null;

    this.target = null;
  }
}
