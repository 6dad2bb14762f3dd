/*
 * Lists all containers from the container repository and opens a container's details when its row
 * is clicked. The base list fragment obtains the adapter from initAdapter and fills it through
 * updateAdapterItems. updateItemsFromServer does nothing here, so every refresh goes through the
 * repository load.
 */
package pl.dravenor.fracht.core.fragment;

import android.support.annotation.Nullable;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.adapter.ContainerListAdapter;
import pl.dravenor.fracht.core.dataaccess.BaseRepository;
import pl.dravenor.fracht.core.dataaccess.ContainerRepository;
import pl.dravenor.fracht.core.model.ContainerItem;
import pl.dravenor.fracht.core.model.ContainerXMLData;

public class ContainerListFragment extends BaseListFragment<ContainerListAdapter> {
    public static final String TAG = ContainerListFragment.class.getSimpleName();
    /**
     * Set by initAdapter and used by the load callbacks, so initAdapter must run before
     * updateAdapterItems.
     */
    protected ContainerListAdapter adapter;

    @Override
    protected String getTitle() {
        return getString(R.string.container_list_title);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected ContainerListAdapter initAdapter() {
        adapter = new ContainerListAdapter();
        adapter.setOnItemClickListener(new ContainerListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(ContainerItem item) {
                getCoreNavigationActivity().showContainerDetails(item);
            }
        });
        return adapter;
    }

    @Override
    protected void updateItemsFromServer() {
        // nothing to do here
    }

    @Override
    protected void updateAdapterItems() {
        // The list is cleared before any result is applied, so a reload replaces entries instead
        // of appending them, and a null result or an error leaves the list empty.
        ContainerRepository.getInstance(getContext()).loadData(new BaseRepository.LoadListener<ContainerXMLData>() {
            @Override
            public void onSuccess(@Nullable ContainerXMLData data) {
                adapter.clearList();
                if (data != null) {
                    adapter.addList(data.getContainerItems());
                } else {
                    onError();
                }
            }

            @Override
            public void onError() {
                adapter.clearList();
            }
        });
    }
}
