/*
 * Fills the same four fields as the abbreviations binding, but from other ids: recyclerView,
 * searchEdittext, progress and search_container. Each lookup throws an exception naming the field
 * if its id is missing; for the list and the search field it also throws if the view has another
 * type. unbind nulls the fields and then target.
 */
package pl.dravenor.fracht.core.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.dravenor.fracht.core.R;

/**
 * Binds GeneralDictionaryFragment's list, search field, progress view and search bar.
 */
public class GeneralDictionaryFragment_ViewBinding<T extends GeneralDictionaryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GeneralDictionaryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchEdittext = Utils.findRequiredViewAsType(source, R.id.searchEdittext, "field 'searchEdittext'", EditText.class);
    target.progressIndicator = Utils.findRequiredView(source, R.id.progress, "field 'progressIndicator'");
    target.search_container = Utils.findRequiredView(source, R.id.search_container, "field 'search_container'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this makes a repeated call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.searchEdittext = null;
    target.progressIndicator = null;
    target.search_container = null;

    this.target = null;
  }
}
