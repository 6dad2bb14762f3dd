/*
 * Binds and releases ComparisonContainersFragment's two container views. The constructor looks
 * each one up by id in the given root and requires both to exist, and unbind nulls the fields and
 * drops the target.
 */
package pl.dravenor.fracht.core.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.dravenor.fracht.core.R;

public class ComparisonContainersFragment_ViewBinding<T extends ComparisonContainersFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ComparisonContainersFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSourceContainerView = Utils.findRequiredView(source, R.id.container_source, "field 'mSourceContainerView'");
    target.mTargetContainerView = Utils.findRequiredView(source, R.id.container_target, "field 'mTargetContainerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSourceContainerView = null;
    target.mTargetContainerView = null;

    this.target = null;
  }
}
