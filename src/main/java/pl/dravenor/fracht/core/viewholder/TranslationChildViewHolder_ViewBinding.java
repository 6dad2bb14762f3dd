/*
 * Connects the phrase and abbreviation fields of a TranslationChildViewHolder to views found by id
 * under a source view, and clears them again on unbind.
 */
package pl.dravenor.fracht.core.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.dravenor.fracht.core.R;

public class TranslationChildViewHolder_ViewBinding<T extends TranslationChildViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TranslationChildViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view is not a TextView.
    target.phrase = Utils.findRequiredViewAsType(source, R.id.phrase, "field 'phrase'", TextView.class);
    target.abbreviation = Utils.findRequiredViewAsType(source, R.id.abbreviation, "field 'abbreviation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phrase = null;
    target.abbreviation = null;

    this.target = null;
  }
}
