/*
 * Shows one container's details together with a grid of the other containers, so the user can pick
 * one to compare against. The container arrives as JSON in the arguments and is decoded in
 * onCreateView, which also starts loading the full list from the container repository. On success
 * the shown container is removed from that list, and one grid cell is added per remaining item in
 * list order. onStart reports the screen to analytics, hooks grid clicks to enable the compare
 * button and fills the details view. A compare click passes the shown container and the selected
 * grid item to the navigation activity.
 */
package pl.dravenor.fracht.core.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.util.List;

import pl.dravenor.fracht.core.FrachtApp;
import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.dataaccess.BaseRepository;
import pl.dravenor.fracht.core.dataaccess.ContainerRepository;
import pl.dravenor.fracht.core.model.ContainerItem;
import pl.dravenor.fracht.core.model.ContainerXMLData;
import pl.dravenor.fracht.core.viewholder.ContainerDetailsViewHolder;
import pl.dravenor.fracht.core.viewholder.ContainerViewHolder;
import pl.dravenor.fracht.core.widget.SelectableGridLayout;

/**
 * Fragment representing details about one container
 */
public class ContainerFragment extends BaseFragment {

    public static final String TAG = ContainerFragment.class.getSimpleName();
    /**
     * Argument key under which the container is passed as a JSON string, as written by the pager
     * adapter's getItem.
     */
    public static final String BUNDLE_TAG = "data";

    @BindView(R.id.container_details)
    View mContainerDetails;
    @BindView(R.id.containers_grid)
    SelectableGridLayout mContainersGrid;
    @BindView(R.id.compare_button)
    Button mCompareButton;

    /**
     * The loaded containers minus the shown one; grid child i shows element i, so a grid position
     * indexes this list directly.
     */
    private List<ContainerItem> mContainerItems;
    private Tracker tracker;
    /**
     * The container shown in detail; it stays null when the arguments carry no JSON or an empty
     * string.
     */
    public ContainerItem containerItem;

    /**
     * Fragment represents details about container and allows selecting other containers for
     * comparisons
     */
    public ContainerFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrachtApp application = (FrachtApp) getActivity().getApplication();
        tracker = application.getDefaultTracker();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        String containerJson = bundle.getString(BUNDLE_TAG);
        if (!TextUtils.isEmpty(containerJson)) {
            Gson gson = new Gson();
            containerItem = gson.fromJson(containerJson, ContainerItem.class);
        }
        // Loading starts before the base class builds the view, so initData checks the grid for
        // null in case the result arrives before the views are bound.
        loadData();
        setWithoutTitle(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (tracker != null) {
            // Set screen name.
            tracker.setScreenName("Containers");
            // Send a screen view.
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        // Select container
        mContainersGrid.setOnClickActionListener(new SelectableGridLayout.OnClickActionListener() {
            @Override
            public void doOnClick() {
                mCompareButton.setEnabled(true);
            }
        });

        // A new holder is built on every start, redrawing the details from containerItem.
        ContainerDetailsViewHolder containerDetailsViewHolder = new ContainerDetailsViewHolder(mContainerDetails);
        containerDetailsViewHolder.initView(containerItem);
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Clearing the grid before reloading keeps cells from being added twice, and the column
        // count is read again from the resources for the new configuration.
        mContainersGrid.removeAllViews();
        int columns = getContext().getResources().getInteger(R.integer.containers_columns_number);
        mContainersGrid.setColumnCount(columns);
        loadData();
    }


    private void loadData() {
        ContainerRepository.getInstance(getContext()).loadData(new BaseRepository.LoadListener<ContainerXMLData>() {
            @Override
            public void onSuccess(@Nullable ContainerXMLData data) {
                if (data != null) {
                    mContainerItems = data.getContainerItems();
                    // Removing by equality drops the shown container from the choices; for
                    // example, loaded [A, B, C] with B shown leaves [A, C], so grid cells 0 and 1
                    // map to A and C.
                    mContainerItems.remove(containerItem);
                    initData();
                    updateTitle();
                } else {
                    onError();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Builds one ContainerViewHolder per item and inserts its view at the item's index, keeping
     * grid order identical to mContainerItems.
     */
    private void initData() {
        for (int i = 0; i < mContainerItems.size(); i++) {
            if (mContainersGrid != null) {
                ContainerItem containerItem = mContainerItems.get(i);
                ContainerViewHolder containerViewHolder = new ContainerViewHolder(null, mContainersGrid);
                containerViewHolder.setContainerItem(containerItem);
                mContainersGrid.addView(containerViewHolder.getContainerView(), i);
            }
        }
    }

    /**
     * Looks up the compared container by the grid's selected position; with [A, C] loaded and cell
     * 1 selected, B is compared with C.
     */
    @OnClick(R.id.compare_button)
    void onCompareClick() {
        getCoreNavigationActivity().showContainersComparator(
                containerItem,
                mContainerItems.get(mContainersGrid.getSelectedItem()));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_container;
    }
}
