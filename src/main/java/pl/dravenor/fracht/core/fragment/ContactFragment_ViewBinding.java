/*
 * Connects a ContactFragment to its inflated layout. The constructor looks up each input, error
 * label, header, line and check-mark view by its resource id and stores it in the matching field
 * of the fragment, then routes clicks on the send button to sendMessage. unbind reverses all of
 * that: it clears every field, detaches the click listener and drops the fragment. It must
 * therefore run once, after the constructor. The fragment's fields must be reachable from this
 * package, and the layout must contain every listed id.
 */
package pl.dravenor.fracht.core.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.dravenor.fracht.core.R;

public class ContactFragment_ViewBinding<T extends ContactFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null after unbind, which is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Keeps the send button so unbind can still remove its click listener after the fragment's own
   * field has been cleared.
   */
  private View view2131820945;

  /**
   * Runs on the UI thread with source as the root view to search. Each findRequired call throws if
   * its id is absent, and the quoted text names the field in that error, so a layout missing any
   * of these ids fails here instead of leaving a null field.
   */
  @UiThread
  public ContactFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.input_name_surname, "field 'nameTxt'", EditText.class);
    target.emailTxt = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'emailTxt'", EditText.class);
    target.numberPhoneTxt = Utils.findRequiredViewAsType(source, R.id.input_numberPhone, "field 'numberPhoneTxt'", EditText.class);
    target.messageTxt = Utils.findRequiredViewAsType(source, R.id.input_message, "field 'messageTxt'", EditText.class);
    target.companyTxt = Utils.findRequiredViewAsType(source, R.id.input_company, "field 'companyTxt'", EditText.class);
    target.nameTxtError = Utils.findRequiredViewAsType(source, R.id.input_name_surname_error, "field 'nameTxtError'", TextView.class);
    target.emailTxtError = Utils.findRequiredViewAsType(source, R.id.input_email_error, "field 'emailTxtError'", TextView.class);
    target.numberPhoneTxtError = Utils.findRequiredViewAsType(source, R.id.input_numberPhone_error, "field 'numberPhoneTxtError'", TextView.class);
    target.messageTxtError = Utils.findRequiredViewAsType(source, R.id.input_message_error, "field 'messageTxtError'", TextView.class);
    target.companyTxtError = Utils.findRequiredViewAsType(source, R.id.input_company_error, "field 'companyTxtError'", TextView.class);
    target.header_name_surname = Utils.findRequiredViewAsType(source, R.id.header_name_surname, "field 'header_name_surname'", AppCompatTextView.class);
    target.header_email = Utils.findRequiredViewAsType(source, R.id.header_email, "field 'header_email'", AppCompatTextView.class);
    target.header_numberPhone = Utils.findRequiredViewAsType(source, R.id.header_numberPhone, "field 'header_numberPhone'", AppCompatTextView.class);
    target.header_message = Utils.findRequiredViewAsType(source, R.id.header_message, "field 'header_message'", AppCompatTextView.class);
    target.header_company = Utils.findRequiredViewAsType(source, R.id.header_company, "field 'header_company'", AppCompatTextView.class);
    target.line_name_surname = Utils.findRequiredView(source, R.id.line_name_surname, "field 'line_name_surname'");
    target.line_email = Utils.findRequiredView(source, R.id.line_email, "field 'line_email'");
    target.line_numberPhone = Utils.findRequiredView(source, R.id.line_numberPhone, "field 'line_numberPhone'");
    target.line_message = Utils.findRequiredView(source, R.id.line_message, "field 'line_message'");
    target.line_company = Utils.findRequiredView(source, R.id.line_company, "field 'line_company'");
    target.correct_name_surname = Utils.findRequiredView(source, R.id.correct_name_surname, "field 'correct_name_surname'");
    target.correct_email = Utils.findRequiredView(source, R.id.correct_email, "field 'correct_email'");
    target.correct_numberPhone = Utils.findRequiredView(source, R.id.correct_numberPhone, "field 'correct_numberPhone'");
    target.correct_message = Utils.findRequiredView(source, R.id.correct_message, "field 'correct_message'");
    target.correct_company = Utils.findRequiredView(source, R.id.correct_company, "field 'correct_company'");
    // The send button is looked up once as a plain View so the same instance can be cast for the
    // field, kept for unbind and given the listener; its description names both the field and the
    // method it serves.
    view = Utils.findRequiredView(source, R.id.button_snd, "field 'sendButton' and method 'sendMessage'");
    target.sendButton = Utils.castView(view, R.id.button_snd, "field 'sendButton'", Button.class);
    view2131820945 = view;
    // The debouncing listener keeps rapid repeat taps from each triggering sendMessage.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
  }

  /**
   * Subclasses overriding unbind must call this version, as the CallSuper annotation requires, or
   * the fields and listener stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws here rather than going on to use the already
    // cleared button reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTxt = null;
    target.emailTxt = null;
    target.numberPhoneTxt = null;
    target.messageTxt = null;
    target.companyTxt = null;
    target.nameTxtError = null;
    target.emailTxtError = null;
    target.numberPhoneTxtError = null;
    target.messageTxtError = null;
    target.companyTxtError = null;
    target.header_name_surname = null;
    target.header_email = null;
    target.header_numberPhone = null;
    target.header_message = null;
    target.header_company = null;
    target.line_name_surname = null;
    target.line_email = null;
    target.line_numberPhone = null;
    target.line_message = null;
    target.line_company = null;
    target.correct_name_surname = null;
    target.correct_email = null;
    target.correct_numberPhone = null;
    target.correct_message = null;
    target.correct_company = null;
    target.sendButton = null;

    // The listener captures target, so removing it from the kept button stops the view from
    // holding on to the fragment.
    view2131820945.setOnClickListener(null);
    view2131820945 = null;

    this.target = null;
  }
}
