/*
 * Contact form screen: pressing send validates the form, copies the fields into a ContactModel and
 * mails it on a background task. isFormCorrect first resets every checked field to its normal look
 * and then marks each failing one, so the styling reflects only the latest attempt. A screen view
 * is sent to the analytics tracker on every start. A successful send shows a toast, hides the
 * keyboard and navigates back.
 */
package pl.dravenor.fracht.core.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import pl.dravenor.fracht.core.FrachtApp;
import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.activity.CoreBaseActivity;
import pl.dravenor.fracht.core.model.ContactModel;
import pl.dravenor.fracht.core.util.MailSender;
import pl.dravenor.fracht.core.util.Utils;

public class ContactFragment extends BaseFragment{


    public static final String TAG = ContactFragment.class.getSimpleName();

    /**
     * Taken from the application in onCreate; onStart skips reporting when it is null.
     */
    private Tracker tracker;

    @BindView(R.id.send_button)
    Button sendButton;

    @BindView(R.id.name_and_surname_txt)
     EditText nameTxt;

    @BindView(R.id.email_txt)
     EditText emailTxt;

    @BindView(R.id.number_phone_txt)
     EditText numberPhoneTxt;

    @BindView(R.id.company_txt)
     EditText companyTxt;

    @BindView(R.id.message_txt)
     EditText messageTxt;


    /**
     * Each validated field has a header, an underline, an error text and a view shown when the
     * field passes; isFormCorrect switches all four together.
     */
    @BindView(R.id.header_name_surname)
    AppCompatTextView header_name_surname;

    @BindView(R.id.line_name_surname)
    View line_name_surname;

    @BindView(R.id.name_and_surname_txt_error)
    TextView nameTxtError;

    @BindView(R.id.correct_name_surname)
    View correct_name_surname;


    @BindView(R.id.header_email)
    AppCompatTextView header_email;

    @BindView(R.id.line_email)
    View line_email;

    @BindView(R.id.email_txt_error)
    TextView emailTxtError;

    @BindView(R.id.correct_email)
    View correct_email;

    @BindView(R.id.header_numberPhone)
    AppCompatTextView header_numberPhone;

    @BindView(R.id.line_numberPhone)
    View line_numberPhone;

    @BindView(R.id.number_phone_txt_error)
    TextView numberPhoneTxtError;

    @BindView(R.id.correct_numberPhone)
    View correct_numberPhone;


    /**
     * Company is optional: isFormCorrect neither resets nor flags this group.
     */
    @BindView(R.id.header_company)
    AppCompatTextView header_company;

    @BindView(R.id.line_company)
    View line_company;

    @BindView(R.id.company_txt_error)
    TextView companyTxtError;

    @BindView(R.id.correct_company)
    View correct_company;


    @BindView(R.id.header_message)
    AppCompatTextView header_message;

    @BindView(R.id.line_message)
    View line_message;

    @BindView(R.id.message_txt_error)
    TextView messageTxtError;

    @BindView(R.id.correct_message)
    View correct_message;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The host's application is cast to FrachtApp; onCreate runs after attach, so getActivity
        // is available here.
        FrachtApp application = (FrachtApp) getActivity().getApplication();
        tracker = application.getDefaultTracker();
    }


    @Override
    public void onStart() {
        super.onStart();
        if (null != tracker) {
            // Reported each time the fragment starts, including on return from another screen.
            tracker.setScreenName("Contact");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.contact_title);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_contact;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @OnClick(R.id.send_button)
    public void sendMessage() {
        // An invalid form only shows field errors: nothing is sent and the button stays enabled.
        if(isFormCorrect()){
            ContactModel contactModel = new ContactModel();
            contactModel.setName(nameTxt.getText().toString());
            contactModel.setEmail(emailTxt.getText().toString());
            contactModel.setMessage(messageTxt.getText().toString());
            contactModel.setPhoneNumber(numberPhoneTxt.getText().toString());
            contactModel.setCompany(companyTxt.getText().toString());
            // A new task is started per tap. onPreExecute disables the button on the UI thread, so
            // further taps start no second send until this one finishes.
            new SendMail(contactModel).execute();
        }
    }

    private boolean isFormCorrect(){
        boolean correct = true;

        // Single-state colour lists, where the empty state set matches every state, are used for
        // header text and icon tints: gray for OK, accent for error.
        ColorStateList colorOK = new ColorStateList(new int[][]{new int[0]}, new int[]{FrachtApp.context.getResources().getColor(R.color.medium_gray)});
        ColorStateList colorError = new ColorStateList(new int[][]{new int[0]}, new int[]{FrachtApp.context.getResources().getColor(R.color.accent)});

        // Reset pass: every validated field starts in the OK look, so errors from a previous
        // attempt disappear.
        header_name_surname.setTextColor(colorOK);
        line_name_surname.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.medium_gray));
        tintDrawable(header_name_surname.getCompoundDrawables(), colorOK);
        nameTxtError.setVisibility(View.GONE);
        correct_name_surname.setVisibility(View.VISIBLE);

        header_email.setTextColor(colorOK);
        line_email.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.medium_gray));
        tintDrawable(header_email.getCompoundDrawables(), colorOK);
        emailTxtError.setVisibility(View.GONE);
        correct_email.setVisibility(View.VISIBLE);

        header_numberPhone.setTextColor(colorOK);
        line_numberPhone.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.medium_gray));
        tintDrawable(header_numberPhone.getCompoundDrawables(), colorOK);
        numberPhoneTxtError.setVisibility(View.GONE);
        correct_numberPhone.setVisibility(View.VISIBLE);

        header_message.setTextColor(colorOK);
        line_message.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.medium_gray));
        tintDrawable(header_message.getCompoundDrawables(), colorOK);
        messageTxtError.setVisibility(View.GONE);
        correct_message.setVisibility(View.VISIBLE);

        // The checks run independently, so every failing field is flagged at once instead of
        // stopping at the first.
        if (TextUtils.isEmpty(nameTxt.getText().toString().trim())){
            correct = false;
            header_name_surname.setTextColor(colorError);
            line_name_surname.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.accent));
            tintDrawable(header_name_surname.getCompoundDrawables(), colorError);
            nameTxtError.setVisibility(View.VISIBLE);
            correct_name_surname.setVisibility(View.GONE);
        }

        if (!Utils.isValidEmail(emailTxt.getText().toString().trim())){
            correct = false;
            header_email.setTextColor(colorError);
            line_email.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.accent));
            tintDrawable(header_email.getCompoundDrawables(), colorError);
            emailTxtError.setVisibility(View.VISIBLE);
            correct_email.setVisibility(View.GONE);
        }

        // Phone is required. A blank entry fails, and a non-blank one fails when it is shorter
        // than 7 or longer than 20 characters, counted on the untrimmed text. For example, "12345"
        // fails and "1234567" passes.
        if(!TextUtils.isEmpty(numberPhoneTxt.getText().toString().trim())){
            if(numberPhoneTxt.getText().length() > 20 || numberPhoneTxt.getText().length() < 7){
                correct = false;
                header_numberPhone.setTextColor(colorError);
                line_numberPhone.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.accent));
                tintDrawable(header_numberPhone.getCompoundDrawables(), colorError);
                numberPhoneTxtError.setVisibility(View.VISIBLE);
                correct_numberPhone.setVisibility(View.GONE);
            }
        }else{
            correct = false;
            header_numberPhone.setTextColor(colorError);
            line_numberPhone.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.accent));
            tintDrawable(header_numberPhone.getCompoundDrawables(), colorError);
            numberPhoneTxtError.setVisibility(View.VISIBLE);
            correct_numberPhone.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(messageTxt.getText().toString().trim())){
            correct = false;
            header_message.setTextColor(colorError);
            line_message.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.accent));
            tintDrawable(header_message.getCompoundDrawables(), colorError);
            messageTxtError.setVisibility(View.VISIBLE);
            correct_message.setVisibility(View.GONE);
        }

        return correct;
    }


    /**
     * Tints each compound drawable slot (left, top, right, bottom) with the given list and skips
     * empty slots.
     */
    public static void tintDrawable(Drawable[] drawables, ColorStateList tintColor) {
        for (Drawable drawable: drawables) {
            if (drawable != null) {
                Drawable wrapDrawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTintList(wrapDrawable, tintColor);
            }
        }
    }

    /**
     * Sends the mail off the UI thread and reports the outcome back on it, using the model
     * captured when the button was tapped.
     */
    final class SendMail extends AsyncTask<Void,Void,Boolean>
    {
        private Exception exception;
        private final ContactModel contactModel;

        SendMail(ContactModel contactModel){
            this.contactModel = contactModel;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            sendButton.setEnabled(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids)
        {
            // Sender, recipient and subject are fixed; only the body comes from the form.
            MailSender sender = new MailSender("contact@mailer.example", "PASSWORD_PLACEHOLDER");
            sender.setTo(new String[]{"contact@mailer.example"});
            sender.setFrom("contact@mailer.example");
            sender.setSubject("New E-mail from App");
            // user input is HTML-escaped because the body is sent as HTML
            String body = "<b>Sender:</b><br>" + TextUtils.htmlEncode(contactModel.getEmail())
                    +"<br><br>" +
                    "<b>Company:</b><br>" + TextUtils.htmlEncode(contactModel.getCompany())
                    +"<br><br>" +
                    "<b>Name and Surname:</b><br>" + TextUtils.htmlEncode(contactModel.getName())
                    +"<br><br>" +
                    "<b>Phone:</b><br>" + TextUtils.htmlEncode(contactModel.getPhoneNumber())
                    +"<br><br>" +
                    "<b>Message:</b><br>" + TextUtils.htmlEncode(contactModel.getMessage());
            sender.setBody(body);

            // Any exception thrown by send leaves the result false, which onPostExecute reports
            // with the failure toast.
            Boolean mail_sended = false;
            try{
                mail_sended = sender.send();
            }catch (Exception e){
            }

            return mail_sended;
        }

        @Override
        protected void onPostExecute(Boolean success)
        {
            // The mail is sent either way; a screen left meanwhile has no views to update.
            if (getView() == null) {
                return;
            }
            // Re-enabled for both outcomes, so the user can retry after a failure.
            sendButton.setEnabled(true);
            if (success) {
                Toast.makeText(getContext(), getString(R.string.mail_sended), Toast.LENGTH_SHORT).show();
                // After success the fragment leaves through the navigation activity's back action,
                // which requires the host to be a CoreNavigationActivity.
                CoreBaseActivity.hideKeyboard(getCoreNavigationActivity());
                getCoreNavigationActivity().onBackPressed();
            } else {
                Toast.makeText(getContext(), getString(R.string.mail_sended_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
