/*
 * Pages through all containers, one ContainerFragment per page, starting on the container passed
 * to newInstance. createAdapter builds an adapter with no items and starts a repository load. When
 * the load succeeds, the adapter receives the full list and is told to refresh, and the pager is
 * moved to the index of the requested container. Each page gets its container as JSON, which
 * ContainerFragment decodes back into its own copy.
 */
package pl.dravenor.fracht.core.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.google.gson.Gson;

import java.util.List;

import pl.dravenor.fracht.core.dataaccess.BaseRepository;
import pl.dravenor.fracht.core.dataaccess.ContainerRepository;
import pl.dravenor.fracht.core.model.ContainerItem;
import pl.dravenor.fracht.core.model.ContainerXMLData;

public class ContainerPagerFragment extends ViewPagerFragment {


    /**
     * Argument key for the requested container, stored as a Parcelable and later matched against
     * the loaded list.
     */
    private static final String KEY_ID = "containerId";

    public static ContainerPagerFragment newInstance(ContainerItem containerItem) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ID, containerItem);
        ContainerPagerFragment fragment = new ContainerPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected PagerAdapter createAdapter() {
        ContainerPagerAdapter containerPagerAdapter = new ContainerPagerAdapter(getChildFragmentManager());
        // The adapter is returned empty, with a count of zero, and is filled when the load
        // callback runs.
        loadData(containerPagerAdapter);
        return containerPagerAdapter;
    }


    private void loadData(final ContainerPagerAdapter adapter) {
        ContainerRepository.getInstance(getContext()).loadData(new BaseRepository.LoadListener<ContainerXMLData>() {
            @Override
            public void onSuccess(@Nullable ContainerXMLData data) {

                try {
                    if (data != null) {
                        ContainerItem container = getArguments().getParcelable(KEY_ID);

                        adapter.setContainerItems(data.getContainerItems());
                        adapter.notifyDataSetChanged();
                        // indexOf compares with equals, so the unparcelled copy is found only when
                        // ContainerItem equality matches it; otherwise the position is -1.
                        final int containerPosition = data.getContainerItems().indexOf(container);
                        setItemPosition(containerPosition);

                        updateTitle();
                    } else {
                        onError();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError() {
                adapter.clearContainers();
            }
        });
    }


    private static class ContainerPagerAdapter extends FragmentPagerAdapter {

        private List<ContainerItem> mContainerItems;

        public ContainerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the position; the
         * item travels as JSON under ContainerFragment.BUNDLE_TAG.
         */
        @Override
        public Fragment getItem(int position) {
            ContainerFragment containerFragment = new ContainerFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ContainerFragment.BUNDLE_TAG, new Gson().toJson(mContainerItems.get(position)));
            containerFragment.setArguments(bundle);
            return containerFragment;
        }

        @Override
        public int getCount() {
            // Zero before setContainerItems, so the pager shows no pages until data arrives.
            return mContainerItems != null ? mContainerItems.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the container's name as the page title.
            return mContainerItems != null ? mContainerItems.get(position).getName() : null;
        }

        public void setContainerItems(List<ContainerItem> containerItems) {
            mContainerItems = containerItems;
        }

        public void clearContainers() {
            if (mContainerItems != null) {
                mContainerItems.clear();
            }
        }
    }
}
