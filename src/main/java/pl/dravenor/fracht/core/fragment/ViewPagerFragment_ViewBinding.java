/*
 * Fills mViewPager from view_pager and progress from progress, throwing an exception naming the
 * field when either id is missing. ButterKnife2 passes the subclass instance as target when it
 * reaches this constructor through the superclass search. unbind nulls both fields and then
 * target, so a later unbind throws.
 */
package pl.dravenor.fracht.core.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.dravenor.fracht.core.R;

/**
 * Binds ViewPagerFragment's pager and progress views; the pager screens built on it use this one.
 */
public class ViewPagerFragment_ViewBinding<T extends ViewPagerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ViewPagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks the type, so view_pager must be a ViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.progress = null;

    this.target = null;
  }
}
