/*
 * Base for list screens built on one recycler view. onCreate obtains the adapter from initAdapter,
 * and onCreateView inflates the recycler layout, binds the list and progress views, and attaches
 * the adapter through getFinalAdapter. Each onStart calls updateItemsFromServer and each onResume
 * calls updateAdapterItems, so a list coming into view is refreshed from both sources. The
 * progress helpers only toggle the progress view's visibility.
 */
package pl.dravenor.fracht.core.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.util.ButterKnife2;
import pl.dravenor.fracht.core.widget.BetterRecyclerView;

public abstract class BaseListFragment<Adapter extends RecyclerView.Adapter> extends
        BaseFragment {
    private static final String TAG = BaseListFragment.class.getSimpleName();
    @BindView(R.id.recycler_view)
    BetterRecyclerView mRecyclerView;

    public BetterRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @BindView(R.id.progress)
    View progress;

    /**
     * Created once in onCreate, so it outlives view recreation and is reattached to each new
     * recycler view.
     */
    protected Adapter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = initAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();
        updateItemsFromServer();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_recycler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the base class, no earlier view is removed here. The root is cast to FrameLayout,
        // so the layout from getLayoutRes must have one at its root.
        FrameLayout view = (FrameLayout) inflater.inflate(getLayoutRes(), container, false);
        mUnbinder = ButterKnife2.bind(this, view);

        // Same double-bind rule as the base class: the later unbinder is the one released in
        // onDestroyView.
        if (!getClass().getName().contains("pl.dravenor.fracht.core")) {
            mUnbinder = ButterKnife2.bind(this, view, getClass().getSuperclass());
        }
        // Recycler setup runs before onViewBound, so subclasses find a ready list there.
        initRecyclerView();
        onViewBound();
        return view;
    }

    protected void initRecyclerView() {
        mRecyclerView.setAdapter(getFinalAdapter(mAdapter));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    protected abstract Adapter initAdapter();

    protected abstract void updateItemsFromServer();

    protected abstract void updateAdapterItems();

    @Override
    public void onResume() {
        super.onResume();
        updateAdapterItems();
    }

    protected void showProgressIndicator() {
        progress.setVisibility(View.VISIBLE);
    }

    protected void hideProgressIndicator() {
        progress.setVisibility(View.GONE);
    }

    /**
     * Hook for wrapping the adapter before it is set on the list; by default it returns the
     * adapter unchanged.
     */
    protected RecyclerView.Adapter getFinalAdapter(RecyclerView.Adapter adapter) {
        return adapter;
    }
}
