/*
 * Shows a tabbed dictionary screen: a ViewPager fed by a DictionaryViewPagerAdapter and linked to
 * a TabLayout once the view exists. The adapter outlives view recreation, while each new ViewPager
 * gets its own page listener. Scrolling or selecting a page hides the keyboard and records the
 * selected index. The title is refreshed on each resume, and a screen view is reported to
 * analytics on each start.
 */
package pl.dravenor.fracht.core.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import butterknife.BindView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import pl.dravenor.fracht.core.FrachtApp;
import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.activity.CoreNavigationActivity;
import pl.dravenor.fracht.core.adapter.DictionaryViewPagerAdapter;

public class DictionaryFragment extends BaseFragment {

    public final static String TAG = DictionaryFragment.class.getSimpleName();

    private Tracker tracker;

    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Index of the last selected page, updated by the page listener.
     */
    private int currentSelectedTab = 0;

    private DictionaryViewPagerAdapter dictionaryViewPagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Required for onCreateOptionsMenu to be called and the dictionary menu to be inflated.
        setHasOptionsMenu(true);

        tracker = ((FrachtApp) getActivity().getApplication()).getDefaultTracker();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViewPager();
        // Must follow setupViewPager, because the TabLayout builds its tabs from the adapter
        // already set on the pager.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the title is set again whenever this screen comes back to the
        // front.
        updateTitle();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.dictionary_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (tracker != null) {
            tracker.setScreenName("Transport Dictionary");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    private void setupViewPager() {
        // The adapter is created once per fragment and reused after view recreation. It uses the
        // child fragment manager, so its pages belong to this fragment.
        if (dictionaryViewPagerAdapter == null) {
            dictionaryViewPagerAdapter = new DictionaryViewPagerAdapter(getContext(), getChildFragmentManager());
        }

        viewPager.setAdapter(dictionaryViewPagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Hides the keyboard as soon as a swipe moves, not only once a page is chosen.
                CoreNavigationActivity.hideKeyboard(getCoreNavigationActivity());
            }

            @Override
            public void onPageSelected(int position) {
                CoreNavigationActivity.hideKeyboard(getCoreNavigationActivity());

                currentSelectedTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected String getTitle() {
        return getString(R.string.nav_dictionary);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_dictionary;
    }
}
