/*
 * Lets the user edit a prefilled message and share it, followed by the formatted store link,
 * through Facebook's share dialog, the Twitter app or its web fallback, or an SMS app.
 * onViewCreated initializes the Facebook SDK and fills the message and link text. onResume and
 * onPause register the fragment with the host BaseMainActivity as a keyboard listener, and the
 * social buttons are hidden while the keyboard is shown. On a configuration change the layout is
 * inflated again into the existing root and the views are rebound, and the typed message is
 * carried over to the new EditText.
 */
package pl.dravenor.fracht.core.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

import pl.dravenor.fracht.core.Constants;
import pl.dravenor.fracht.core.FrachtApp;
import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.activity.BaseMainActivity;
import pl.dravenor.fracht.core.activity.CoreBaseActivity;
import pl.dravenor.fracht.core.activity.KeyboardListener;
import pl.dravenor.fracht.core.util.ButterKnife2;

public class ShareFragment extends BaseFragment implements KeyboardListener {

    public static final String TAG = ShareFragment.class.getSimpleName();

    @BindView(R.id.text_to_share)
    EditText textToShare;

    @BindView(R.id.link)
    TextView link;

    @BindView(R.id.social_buttons)
    View buttons;

    @BindView(R.id.fb_image)
    ImageView fb_image;

    @BindView(R.id.tw_image)
    ImageView tw_image;

    @BindView(R.id.sms_image)
    ImageView sms_image;

    @BindView(R.id.facebook_button)
    TextView facebook_button;

    @BindView(R.id.twitter_button)
    TextView twitter_button;

    @BindView(R.id.sms_button)
    TextView sms_button;

    /**
     * Cached in onCreate; onStart sends a screen view only when it is not null.
     */
    private Tracker tracker;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrachtApp application = (FrachtApp) getActivity().getApplication();
        tracker = application.getDefaultTracker();
    }

    @Override
    public void onStart() {
        super.onStart();

        if ( tracker != null ) {
            // Set screen name.
            tracker.setScreenName("Share");
            // Send a screen view.
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every view creation, so the SDK is initialized before onFacebookButtonClick can
        // show the share dialog.
        FacebookSdk.sdkInitialize(getContext().getApplicationContext());

        // Prefills the editable message with the app title and the link line with the store link
        // from Constants.
        textToShare.setText(getString(R.string.share_text, FrachtApp.getTitle()));
        link.setText(getString(R.string.share_link, Constants.getMarketLink(getContext())));
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseMainActivity)getActivity()).addKeyboardListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((BaseMainActivity)getActivity()).removeKeyboardListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The typed text is read before the old views are removed, because rebinding points
        // textToShare at a new EditText that holds only the layout's text.
        String textOfShare = textToShare.getText().toString();

        LayoutInflater inflater = (LayoutInflater) FacebookSdk.getApplicationContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated again for the new configuration and swapped into the fragment's
        // existing root, which must be a ViewGroup.
        View newView = inflater.inflate(getLayoutRes(), null);

        ViewGroup rootView = (ViewGroup) getView();
        rootView.removeAllViews();
        rootView.addView(newView);

        // Rebinding moves every bound field to the new views and replaces mUnbinder with the new
        // binding.
        mUnbinder = ButterKnife2.bind(this, newView);

        // auto bind views for subclasses
        if (!getClass().getName().contains("pl.dravenor.fracht.core")) {
            // A subclass named outside the pl.dravenor.fracht.core package gets a second bind call
            // with its superclass, and that result becomes mUnbinder.
            mUnbinder = ButterKnife2.bind(this, newView, getClass().getSuperclass());
        }

        textToShare.setText(textOfShare);

        // Images, button labels and text colour are set in code on the new views before the link
        // line is filled in again.
        fb_image.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_fb, null));
        tw_image.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_tw, null));
        sms_image.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_text_msg, null));
        facebook_button.setText(R.string.facebook);
        twitter_button.setText(R.string.twitter);
        sms_button.setText(R.string.sms);
        facebook_button.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_dark_material_light));
        twitter_button.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_dark_material_light));
        sms_button.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_dark_material_light));


        link.setText(getString(R.string.share_link, Constants.getMarketLink(getContext())));

        // Closes the soft keyboard once the new views are in place.
        CoreBaseActivity.hideKeyboard(getActivity());
    }


    /**
     * The post text is the message plus the formatted share_link string, while the content URL is
     * the bare store link.
     */
    @OnClick(R.id.facebook_button)
    protected void onFacebookButtonClick() {
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentDescription(textToShare.getText().toString() + getString(R.string.share_link, Constants.getMarketLink(getContext())))
                .setContentUrl(Uri.parse(Constants.getMarketLink(getContext())))
                .build();
        ShareDialog.show(this, shareLinkContent);
    }

    @OnClick(R.id.twitter_button)
    protected void onTwitterButtonClick() {
        String tweet = textToShare.getText().toString() + getString(R.string.share_link, Constants.getMarketLink(getContext()));


        Intent tweetIntent = new Intent(
                android.content.Intent.ACTION_SEND);
        tweetIntent.putExtra(android.content.Intent.EXTRA_TEXT, tweet);
        tweetIntent.setType("text/plain");

        // Looks for an activity that takes a plain-text ACTION_SEND and whose package name starts
        // with com.twitter.android; the first match pins the intent to that activity. With no
        // match, the tweet is opened through ACTION_VIEW on the web tweet intent with the text
        // URI-encoded (a space in "Hi there" becomes %20), and a toast says the app was not found.
        boolean resolved = false;
        List<ResolveInfo> resolvedInfoList = getContext().getPackageManager().queryIntentActivities(tweetIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolvedInfoList) {
            if (resolveInfo.activityInfo.packageName
                    .startsWith("com.twitter.android")) {
                tweetIntent.setClassName(
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);
                resolved = true;
                break;
            }
        }
        if (resolved) {
            startActivity(tweetIntent);
        } else {
            Intent i = new Intent();
            i.putExtra(Intent.EXTRA_TEXT, tweet);
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://twitter.com/intent/tweet?text="+Uri.encode(tweet)));
            startActivity(i);
            Toast.makeText(getContext(), "Twitter app isn't found", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @OnClick(R.id.sms_button)
    protected void onSMSButtonClick() {
        // Asks for an SMS app through ACTION_VIEW with the SMS MIME type and an sms_body extra;
        // when no activity handles it, the exception is caught and a toast is shown instead.
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.putExtra("sms_body", textToShare.getText().toString() + getString(R.string.share_link, Constants.getMarketLink(getContext())));
        sendIntent.setType("vnd.android-dir/mms-sms");
        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException activityException) {
            activityException.printStackTrace();
            Toast.makeText(getContext(), R.string.sms_app_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.nav_share);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_share;
    }

    /**
     * GONE takes the social buttons out of the layout while the keyboard is up; onKeyboardHidden
     * shows them again.
     */
    @Override
    public void onKeyboardShown() {
        buttons.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardHidden() {
        buttons.setVisibility(View.VISIBLE);
    }
}
