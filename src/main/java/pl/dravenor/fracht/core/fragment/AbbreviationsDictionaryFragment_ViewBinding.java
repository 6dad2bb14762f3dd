/*
 * Copies four views, found by id in source, into the fragment's fields, and clears them again in
 * unbind. ButterKnife2 finds this class by name and calls the (target, View) constructor; since T
 * erases to AbbreviationsDictionaryFragment, this constructor matches the class it searches for. A
 * missing id or a view of the wrong type stops the constructor with an exception naming the field.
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
 * Binds AbbreviationsDictionaryFragment's list, search field, search bar and progress view.
 */
public class AbbreviationsDictionaryFragment_ViewBinding<T extends AbbreviationsDictionaryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AbbreviationsDictionaryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.searchEdittext = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'searchEdittext'", EditText.class);
    target.search_container = Utils.findRequiredView(source, R.id.search_container, "field 'search_container'");
    target.progressIndicator = Utils.findRequiredView(source, R.id.progress_indicator, "field 'progressIndicator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.searchEdittext = null;
    target.search_container = null;
    target.progressIndicator = null;

    this.target = null;
  }
}
