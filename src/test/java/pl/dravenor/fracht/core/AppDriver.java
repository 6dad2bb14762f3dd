package pl.dravenor.fracht.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import pl.dravenor.fracht.core.activity.BaseMainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would under Robolectric: starts the launcher activity, taps drawer
 * entries and views, lets the main looper and background tasks run, and reads what is shown.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * launch() sets this, and it must be set before idle() or waitUntil() runs. recreate() moves
     * it to the new instance.
     */
    private static Activity current;

    public static ActivityController<BaseMainActivity> launch() {
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<BaseMainActivity> controller = Robolectric.buildActivity(BaseMainActivity.class).setup();
        current = controller.get();
        idle();
        return controller;
    }

    /**
     * Runs what the main looper has due, including posted frames, and draws the window each time so
     * that scroller-driven motion such as the drawer's slide goes on as on a device.
     */
    public static void idle() {
        // 25 steps of 20 ms move the looper clock 500 ms in total.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View root = current.getWindow().getDecorView();
            // Width is 0 before the first layout, and a bitmap of zero size cannot be created.
            if (root.getWidth() > 0) {
                // Drawing calls computeScroll, which is what advances scroller animations.
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Idles the main looper until the condition holds, letting background threads finish. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time because background threads run in real time, not on the
        // looper clock.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // A real sleep gives background threads time to post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the drawer with the toolbar's hamburger and taps the entry with the given title. */
    public static void openSection(AppCompatActivity activity, int titleRes) {
        String title = activity.getString(titleRes);
        clickToolbarNavigation(activity);
        RecyclerView list = openDrawerList(activity.getWindow().getDecorView());
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            layout(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            // Entries are matched by their shown title.
            if (holder != null && findText(holder.itemView, title) != null) {
                holder.itemView.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + title);
    }

    /** The list of the drawer that is open; closed drawers left from earlier builds are hidden. */
    private static RecyclerView openDrawerList(View view) {
        if (view.getId() == com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = openDrawerList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void clickToolbarNavigation(AppCompatActivity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // The first ImageButton child is taken as the navigation button.
            if (child instanceof android.widget.ImageButton) {
                child.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("toolbar has no navigation button");
    }

    public static void layout(View view) {
        View root = view.getRootView();
        // Re-measures at the current size, so the root must have been laid out once already.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    public static Fragment currentFragment(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The shown view whose text equals the given one, or null. */
    public static TextView findText(View root, String text) {
        // The match is exact and case-sensitive, and isShown requires every ancestor to be visible
        // too.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of every shown TextView below root, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view's whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Laid out before drawing so pending changes appear in the image.
        layout(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Recreates the activity as after a configuration change and drives the new instance from then on. */
    public static <T extends Activity> T recreate(ActivityController<T> controller) {
        controller.recreate();
        // Switched to the new instance so idle() draws the live window, not the destroyed one.
        current = controller.get();
        idle();
        return controller.get();
    }

    // Helpers for the currency, time zone and holiday tests.

    /** Connects or disconnects the activity's active network (CoreBaseActivity.isOnline). */
    public static void setOnline(Activity activity, boolean online) {
        android.net.NetworkInfo info = ((android.net.ConnectivityManager) activity
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // This changes the state of the existing active network object rather than removing it.
        shadowOf(info).setConnectionStatus(online ? android.net.NetworkInfo.State.CONNECTED
                : android.net.NetworkInfo.State.DISCONNECTED);
    }

    /** Dismisses the shown dialog that has the given text; false when no dialog shows it. */
    public static boolean dismissDialog(String text) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // The shown-dialogs list also holds dialogs shown earlier in the test, so only those
            // still showing count.
            if (dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null) {
                dialog.dismiss();
                return true;
            }
        }
        return false;
    }

    /** The shown texts of every row of the list, in adapter order; leaves the list at its top. */
    public static List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // A row has a holder only once it is scrolled into range and laid out.
            list.scrollToPosition(position);
            layout(list);
            rows.add(visibleTexts(list.findViewHolderForAdapterPosition(position).itemView));
        }
        // Scrolls back so later steps start from the top.
        list.scrollToPosition(0);
        layout(list);
        return rows;
    }

    /**
     * Runs the stand-in web services for a test class ({@code @ClassRule}) and points the app's
     * links at them.
     */
    public static class StubServices extends org.junit.rules.ExternalResource {
        private pl.dravenor.fracht.stub.WebServicesStub services;

        @Override
        protected void before() throws Throwable {
            services = pl.dravenor.fracht.stub.WebServicesStub.start(0);
            // The app reads the service address from this property, so it must be set before any
            // activity starts.
            System.setProperty(Constants.SERVICES_URL_PROPERTY, getUrl());
        }

        @Override
        protected void after() {
            services.stop();
        }

        public String getUrl() {
            return services.getUrl();
        }
    }
}
