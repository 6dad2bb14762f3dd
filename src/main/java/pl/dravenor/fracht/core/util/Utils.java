package pl.dravenor.fracht.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by screens: browser links, the soft keyboard, e-mail checks and dates.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Opens the address in the browser; an address without a scheme, such as "www.site.example",
     * is opened as http.
     */
    public static void openInBrowser(Context context, String url) {
        // Only a missing scheme is filled in. Text that already starts with "scheme:", such as
        // "https:" or "mailto:", is opened unchanged.
        if (Uri.parse(url).getScheme() == null) {
            url = "http://" + url;
        }
        // Throws ActivityNotFoundException when no installed app can view the address.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Hides the soft keyboard from whichever view of the activity holds the focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies the window token, so the
            // keyboard is hidden anyway.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isValidEmail(CharSequence email) {
        // Null or empty input returns false without running the pattern.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Parses a calendar date such as "2024-12-25"; returns null when the text is not one.
     */
    @Nullable
    public static Date parseData(String date) {
        try {
            // A new format is made per call because SimpleDateFormat is not thread-safe.
            // Locale.ENGLISH keeps the digits independent of the device locale.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
