/*
 * Supplies two fixed pages, general phrases at position 0 and abbreviations at position 1, and
 * creates both fragments up front in the constructor. getItem and getPageTitle index the same
 * list, so adding a tab means adding one fragment there.
 */
package pl.dravenor.fracht.core.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import pl.dravenor.fracht.core.fragment.AbbreviationsDictionaryFragment;
import pl.dravenor.fracht.core.fragment.BaseTabbedFragment;
import pl.dravenor.fracht.core.fragment.GeneralDictionaryFragment;

/**
 * The dictionary's two tabs: general phrases and abbreviations, each titled by its fragment's
 * title resource.
 */
public class DictionaryViewPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final List<BaseTabbedFragment> fragments = new ArrayList<>();

    public DictionaryViewPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
        fragments.add(new GeneralDictionaryFragment());
        fragments.add(new AbbreviationsDictionaryFragment());
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
        // position yet; after a restore, the restored fragment is shown instead of this one.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(fragments.get(position).getTitleResource());
    }
}
