/*
 * Connects a ContainerDetailsViewHolder to the views of its layout and later releases them. The
 * constructor finds each view by resource id under the source view and assigns it straight into
 * the target's package-visible fields, so those fields cannot be private. unbind sets the same
 * fields back to null and forgets the target, so a second unbind is refused.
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

public class ContainerDetailsViewHolder_ViewBinding<T extends ContainerDetailsViewHolder> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread, since it reads the view tree.
   */
  @UiThread
  public ContainerDetailsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws when no view with the id exists under source, and the quoted field
    // name goes into that error message. The AsType variant also casts, and it fails when the view
    // is of another class, here ImageView.
    target.image = Utils.findRequiredViewAsType(source, R.id.containerdetail_image, "field 'image'", ImageView.class);
    // The row containers need only View methods, so they are looked up without a cast.
    target.sizeLine = Utils.findRequiredView(source, R.id.containerdetail_sizeline, "field 'sizeLine'");
    target.line1 = Utils.findRequiredView(source, R.id.containerdetail_line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.containerdetail_line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.containerdetail_line3, "field 'line3'");
    target.line4 = Utils.findRequiredView(source, R.id.containerdetail_line4, "field 'line4'");
    target.line5 = Utils.findRequiredView(source, R.id.containerdetail_line5, "field 'line5'");
    target.line6 = Utils.findRequiredView(source, R.id.containerdetail_line6, "field 'line6'");
    target.line7 = Utils.findRequiredView(source, R.id.containerdetail_line7, "field 'line7'");
    target.line8 = Utils.findRequiredView(source, R.id.containerdetail_line8, "field 'line8'");
    // Each size, title and text label is cast to TextView because initView calls setText on it.
    target.sizeLineText = Utils.findRequiredViewAsType(source, R.id.containerdetail_sizeline_text, "field 'sizeLineText'", TextView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.containerdetail_line1_title, "field 'title1'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.containerdetail_line1_text, "field 'text1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.containerdetail_line2_title, "field 'title2'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.containerdetail_line2_text, "field 'text2'", TextView.class);
    target.title3 = Utils.findRequiredViewAsType(source, R.id.containerdetail_line3_title, "field 'title3'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.containerdetail_line3_text, "field 'text3'", TextView.class);
    target.title4 = Utils.findRequiredViewAsType(source, R.id.containerdetail_line4_title, "field 'title4'", TextView.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.containerdetail_line4_text, "field 'text4'", TextView.class);
    target.title5 = Utils.findRequiredViewAsType(source, R.id.containerdetail_line5_title, "field 'title5'", TextView.class);
    target.text5 = Utils.findRequiredViewAsType(source, R.id.containerdetail_line5_text, "field 'text5'", TextView.class);
    target.title6 = Utils.findRequiredViewAsType(source, R.id.containerdetail_line6_title, "field 'title6'", TextView.class);
    target.text6 = Utils.findRequiredViewAsType(source, R.id.containerdetail_line6_text, "field 'text6'", TextView.class);
    target.title7 = Utils.findRequiredViewAsType(source, R.id.containerdetail_line7_title, "field 'title7'", TextView.class);
    target.text7 = Utils.findRequiredViewAsType(source, R.id.containerdetail_line7_text, "field 'text7'", TextView.class);
    target.title8 = Utils.findRequiredViewAsType(source, R.id.containerdetail_line8_title, "field 'title8'", TextView.class);
    target.text8 = Utils.findRequiredViewAsType(source, R.id.containerdetail_line8_text, "field 'text8'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target doubles as a one-shot flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the references lets the views and their context be released even while the holder
    // itself is still referenced.
    target.image = null;
    target.sizeLine = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.line5 = null;
    target.line6 = null;
    target.line7 = null;
    target.line8 = null;
    target.sizeLineText = null;
    target.title1 = null;
    target.text1 = null;
    target.title2 = null;
    target.text2 = null;
    target.title3 = null;
    target.text3 = null;
    target.title4 = null;
    target.text4 = null;
    target.title5 = null;
    target.text5 = null;
    target.title6 = null;
    target.text6 = null;
    target.title7 = null;
    target.text7 = null;
    target.title8 = null;
    target.text8 = null;

    // This is cleared last, after the fields, so the guard above rejects any later call.
    this.target = null;
  }
}
