/*
 * Builds a title-less dialog from dialog_rate_app and binds it through ButterKnife2, keeping the
 * returned Unbinder until the view is destroyed. Both click handlers end by dismissing, so the
 * dialog closes after either choice.
 */
package pl.dravenor.fracht.core.fragmentdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import pl.dravenor.fracht.core.Constants;
import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.util.ButterKnife2;
import pl.dravenor.fracht.core.util.Utils;

/**
 * Asks the user to rate the app: Rate opens the app's store page, No closes the dialog.
 */
public class RateAppDialog extends DialogFragment {

    public static final String TAG = RateAppDialog.class.getSimpleName();

    @BindView(R.id.rate_text)
    TextView rateText;
    @BindView(R.id.rate_layout)
    LinearLayout linearLayout;
    @BindView(R.id.rateBar)
    RatingBar bar;
    Unbinder unbinder;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature only works before the window's content is set; DialogFragment sets the
        // content view after onCreateDialog, so this call is in time.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rate_app, container, false);
        // Each new view gets a fresh Unbinder, so the one released in onDestroyView belongs to the
        // current view.
        unbinder = ButterKnife2.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases whatever the binding holds, so the fragment keeps no views once its view is
        // gone.
        unbinder.unbind();
    }

    @OnClick(R.id.rate_button)
    void onRateClick() {
        Utils.openInBrowser(getContext(), Constants.getMarketLink(getContext()));
        dismiss();
    }

    @OnClick(R.id.no_button)
    void onDismissClick() {
        dismiss();
    }
}
