package pl.dravenor.fracht.core;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.android.gms.analytics.Tracker;

import pl.dravenor.fracht.core.dataaccess.SharedPrefs;
import pl.dravenor.fracht.core.fragment.BaseFragment;
import pl.dravenor.fracht.core.fragment.UnitsFragment;
import pl.dravenor.fracht.core.util.Prefs;

/**
 * The application: sets up the preference stores and answers the app-wide questions the screens
 * ask (home screen, toolbar, drawer style, rotation). The statics are reassigned on every
 * onCreate, so a new instance in the same process replaces the previous one.
 */
public class FrachtApp extends Application {

    /**
     * Application context; it stays null until onCreate has run.
     */
    public static Context context;
    private static FrachtApp sInstance;
    private static SharedPrefs sSharedPrefs;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // The statics are assigned before the preference stores are created.
        sInstance = this;
        context = getApplicationContext();
        Prefs.initialize(this);
        sSharedPrefs = new SharedPrefs(this);
    }

    public static FrachtApp getInstance() {
        return sInstance;
    }

    public static SharedPrefs getSharedPrefs() {
        return sSharedPrefs;
    }

    /**
     * The app's name, as put into the share text.
     */
    public static String getTitle() {
        // Works only after onCreate, because context is null until then.
        return context.getString(R.string.app_name);
    }

    /**
     * synchronized so that callers on different threads share one Tracker; it is created on first
     * use.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }

    /**
     * No screen of this app hides the toolbar, on phones or tablets.
     */
    public boolean shouldHideToolbar(Fragment fragment, boolean isTablet) {
        return false;
    }

    /**
     * The lower drawer section (share, rate, about, ...) is drawn as the blue menu.
     */
    public boolean supportBlueMenu() {
        return true;
    }

    /**
     * The app has no separate home screen: home is the first drawer section, the units converter.
     */
    public String getHomeScreenTag() {
        return UnitsFragment.TAG;
    }

    public Fragment getHomeFragment() {
        // Returns a new instance on every call.
        return new UnitsFragment();
    }

    /**
     * Phones keep every screen in portrait.
     */
    public boolean allowRotateScreen(BaseFragment fragment) {
        return false;
    }
}
