/*
 * Shows two containers side by side for comparison. newInstance stores both in the argument
 * bundle, and once the view exists, bindContainers reads them back and fills each half through its
 * own details holder. Both holders receive one parameter map merged from the two containers, so
 * each half is built from the same combined key set.
 */
package pl.dravenor.fracht.core.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import java.util.LinkedHashMap;
import java.util.Map;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.model.ContainerItem;
import pl.dravenor.fracht.core.viewholder.ComparatorContainerDetailsHolder;
import pl.dravenor.fracht.core.viewholder.ContainerDetailsViewHolder;

public class ComparisonContainersFragment extends BaseFragment {
    private static final String KEY_CONTAINER_SOURCE = "CONTAINER_SOURCE";
    private static final String KEY_CONTAINER_TARGET = "CONTAINER_TARGET";

    /**
     * Both arguments are needed later, because getParamsToShow calls getParamsSet on each of them.
     */
    public static ComparisonContainersFragment newInstance(ContainerItem source,
                                                           ContainerItem target) {
        Bundle data = new Bundle();
        data.putParcelable(KEY_CONTAINER_SOURCE, source);
        data.putParcelable(KEY_CONTAINER_TARGET, target);
        ComparisonContainersFragment fragment = new ComparisonContainersFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @BindView(R.id.container_source)
    View mSourceContainerView;
    @BindView(R.id.container_target)
    View mTargetContainerView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after BaseFragment.onCreateView has bound the two container views, so they are
        // available here.
        bindContainers();
    }

    private void bindContainers() {
        Bundle data = getArguments();
        // Without arguments nothing is bound, and both halves stay as inflated.
        if (null != data) {
            ContainerItem sourceContainer = data.getParcelable(KEY_CONTAINER_SOURCE);
            ContainerItem targetContainer = data.getParcelable(KEY_CONTAINER_TARGET);

            Map<String, String> paramsToShow = getParamsToShow(sourceContainer, targetContainer);

            ContainerDetailsViewHolder sourceContainerHolder =
                    new ComparatorContainerDetailsHolder(mSourceContainerView, paramsToShow);
            ContainerDetailsViewHolder targetContainerHolder =
                    new ComparatorContainerDetailsHolder(mTargetContainerView, paramsToShow);

            sourceContainerHolder.initView(sourceContainer);
            targetContainerHolder.initView(targetContainer);
        }
    }

    private Map<String, String> getParamsToShow(ContainerItem sourceContainer,
                                                ContainerItem targetContainer) {
        // The LinkedHashMap keeps source keys first, in their order, followed by target-only keys.
        // For a key present in both, the target's value overwrites the source's, but the key keeps
        // its source position. For example, source {a=1,b=2} and target {b=3,c=4} give
        // {a=1,b=3,c=4}.
        Map<String, String> paramsToShow = new LinkedHashMap<>();
        paramsToShow.putAll(sourceContainer.getParamsSet());
        paramsToShow.putAll(targetContainer.getParamsSet());
        return paramsToShow;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.comparison_containers_title);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_comparison_containers;
    }
}
