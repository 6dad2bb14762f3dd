/*
 * Connects the flag, arrow, abbreviation and editPhrase fields of a TranslationGroupViewHolder to
 * views found by id under a source view, and nulls them on unbind; the root field is not touched
 * here.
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

public class TranslationGroupViewHolder_ViewBinding<T extends TranslationGroupViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TranslationGroupViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field when the id is missing under source or the
    // view has a different type, so a layout lacking any of the four ids cannot be bound.
    target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", ImageView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.abbreviation = Utils.findRequiredViewAsType(source, R.id.abbreviation, "field 'abbreviation'", TextView.class);
    target.editPhrase = Utils.findRequiredViewAsType(source, R.id.edit_phrase, "field 'editPhrase'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds, since target is nulled at its end; @CallSuper requires
    // overriding subclasses to call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flag = null;
    target.arrow = null;
    target.abbreviation = null;
    target.editPhrase = null;

    this.target = null;
  }
}
