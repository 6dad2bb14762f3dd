/*
 * Puts the views with ids recycle and serachCurrency into the dialog's recyclerView and search
 * fields. These are the same ids the currency dialog's binding uses, so both dialogs' layouts need
 * them. A missing or mistyped view fails the constructor with an exception naming the field;
 * unbind nulls the fields, then target.
 */
package pl.dravenor.fracht.core.fragmentdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.dravenor.fracht.core.R;

/**
 * Binds CountryDialog's list and search field.
 */
public class CountryDialog_ViewBinding<T extends CountryDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CountryDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recyclerView'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.serachCurrency, "field 'search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.search = null;

    this.target = null;
  }
}
