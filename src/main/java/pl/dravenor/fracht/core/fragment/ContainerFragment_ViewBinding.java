/*
 * Connects a ContainerFragment to its layout. The constructor stores the details view, the
 * selectable grid and the compare button in the fragment's fields, and routes debounced clicks on
 * the button to onCompareClick. unbind clears those fields, removes the listener and drops the
 * fragment. It must follow the constructor and may run only once, because a second call throws
 * IllegalStateException.
 */
package pl.dravenor.fracht.core.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.widget.SelectableGridLayout;

public class ContainerFragment_ViewBinding<T extends ContainerFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the compare button so its listener can be detached in unbind after the fragment's field
   * is cleared.
   */
  private View view2131820948;

  @UiThread
  public ContainerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mContainerDetails = Utils.findRequiredView(source, R.id.container_details, "field 'mContainerDetails'");
    target.mContainersGrid = Utils.findRequiredViewAsType(source, R.id.containers_grid, "field 'mContainersGrid'", SelectableGridLayout.class);
    // Looked up once as a View so the same instance serves the field, the kept reference and the
    // listener; a missing id throws with this description.
    view = Utils.findRequiredView(source, R.id.compare_button, "field 'mCompareButton' and method 'onCompareClick'");
    target.mCompareButton = Utils.castView(view, R.id.compare_button, "field 'mCompareButton'", Button.class);
    view2131820948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompareClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainerDetails = null;
    target.mContainersGrid = null;
    target.mCompareButton = null;

    view2131820948.setOnClickListener(null);
    view2131820948 = null;

    this.target = null;
  }
}
