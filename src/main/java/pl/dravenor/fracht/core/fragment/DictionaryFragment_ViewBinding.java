/*
 * Stores the views with ids tabs and viewpager into the fragment's tabLayout and viewPager, and
 * unbind sets both back to null so the fragment stops holding them. A missing id or a view of
 * another type fails the constructor with an exception naming the field.
 */
package pl.dravenor.fracht.core.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.dravenor.fracht.core.R;

/**
 * Binds DictionaryFragment's tab strip and pager.
 */
public class DictionaryFragment_ViewBinding<T extends DictionaryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DictionaryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
