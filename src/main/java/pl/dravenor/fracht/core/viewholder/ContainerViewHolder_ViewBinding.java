/*
 * Binds and releases the three views a ContainerViewHolder uses: the cell root, its thumbnail and
 * its name label. A lookup fails at once, naming the field, when an id is missing or the view has
 * the wrong class. unbind nulls the fields and refuses a second call.
 */
package pl.dravenor.fracht.core.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.dravenor.fracht.core.R;

public class ContainerViewHolder_ViewBinding<T extends ContainerViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ContainerViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // mContainer stays an untyped View because setItemSize only needs its layout params.
    target.mContainer = Utils.findRequiredView(source, R.id.grid_item, "field 'mContainer'");
    target.mContainerThumb = Utils.findRequiredViewAsType(source, R.id.container_thumbnail, "field 'mContainerThumb'", ImageView.class);
    target.mContainerName = Utils.findRequiredViewAsType(source, R.id.container_name, "field 'mContainerName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mContainerThumb = null;
    target.mContainerName = null;

    this.target = null;
  }
}
