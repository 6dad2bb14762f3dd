/*
 * Connects ShareFragment's annotated fields and click handlers to a view tree. The constructor
 * looks up each required view by ID, casts it to the field's type, and gives each of the three
 * share buttons a DebouncingOnClickListener that calls the matching handler. unbind reverses this
 * by nulling the fragment's fields, detaching the listeners and dropping the target, so it can run
 * only once per binding.
 */
package pl.dravenor.fracht.core.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.dravenor.fracht.core.R;

public class ShareFragment_ViewBinding<T extends ShareFragment> implements Unbinder {
  protected T target;

  /**
   * The three button views are kept so unbind can clear their listeners after the fragment's
   * fields are nulled.
   */
  private View view2131820974;

  private View view2131820976;

  private View view2131820978;

  @UiThread
  public ShareFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textToShare = Utils.findRequiredViewAsType(source, R.id.text_to_share, "field 'textToShare'", EditText.class);
    target.link = Utils.findRequiredViewAsType(source, R.id.link, "field 'link'", TextView.class);
    target.buttons = Utils.findRequiredView(source, R.id.social_buttons, "field 'buttons'");
    target.fb_image = Utils.findRequiredViewAsType(source, R.id.fb_image, "field 'fb_image'", ImageView.class);
    target.tw_image = Utils.findRequiredViewAsType(source, R.id.tw_image, "field 'tw_image'", ImageView.class);
    target.sms_image = Utils.findRequiredViewAsType(source, R.id.sms_image, "field 'sms_image'", ImageView.class);
    // The description names the field and handler and goes into the error raised when the view is
    // missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.facebook_button, "field 'facebook_button' and method 'onFacebookButtonClick'");
    target.facebook_button = Utils.castView(view, R.id.facebook_button, "field 'facebook_button'", TextView.class);
    view2131820974 = view;
    // Debouncing ignores a tap that arrives before clicks are enabled again on the main thread, so
    // a quick double tap does not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter_button, "field 'twitter_button' and method 'onTwitterButtonClick'");
    target.twitter_button = Utils.castView(view, R.id.twitter_button, "field 'twitter_button'", TextView.class);
    view2131820976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwitterButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_button, "field 'sms_button' and method 'onSMSButtonClick'");
    target.sms_button = Utils.castView(view, R.id.sms_button, "field 'sms_button'", TextView.class);
    view2131820978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSMSButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textToShare = null;
    target.link = null;
    target.buttons = null;
    target.fb_image = null;
    target.tw_image = null;
    target.sms_image = null;
    target.facebook_button = null;
    target.twitter_button = null;
    target.sms_button = null;

    view2131820974.setOnClickListener(null);
    view2131820974 = null;
    view2131820976.setOnClickListener(null);
    view2131820976 = null;
    view2131820978.setOnClickListener(null);
    view2131820978 = null;

    this.target = null;
  }
}
