/*
 * Fills mRecyclerView and progress by id and clears both in unbind. The layout must contain
 * recycler_view, as a BetterRecyclerView, and progress, or the constructor throws an exception
 * naming the field.
 */
package pl.dravenor.fracht.core.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.widget.BetterRecyclerView;

/**
 * Binds BaseListFragment's list and progress views; list screens that declare no bindings of their
 * own use this one.
 */
public class BaseListFragment_ViewBinding<T extends BaseListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", BetterRecyclerView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.progress = null;

    // Nulling target marks the binding as spent, so any later unbind throws instead of running
    // twice.
    this.target = null;
  }
}
