/*
 * Keeps an empty view, a progress view and a SwipeRefreshLayout in step with the adapter's item
 * count. When attached to a window, it searches up to three ancestors for these views and then
 * sets their first state from the init mode. An observer on the adapter reapplies visibility after
 * each insert, remove or full change, and it follows the adapter through setAdapter and
 * swapAdapter. Swipe refresh is turned off while the first state has no items and turned back on
 * at the next data change.
 */
package pl.dravenor.fracht.core.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import pl.dravenor.fracht.core.R;

/**
 * This class is a wrapper for the RecyclerView class, hide or show
 * different elements on the list depending on its content
 * like empty view, progressBar, swipeRefresh view.
 */
public class BetterRecyclerView extends RecyclerView {

  /**
   * The init mode comes from brv_init_with or setInitViewMode and decides which placeholder the
   * first state shows while there are no items: none, the empty view, or the progress view.
   */
  public static final int INIT_WITH_NONE = 0;
  public static final int INIT_WITH_EMPTY_VIEW = 1;
  public static final int INIT_WITH_PROGRESS = 2;

  @IntDef({INIT_WITH_NONE, INIT_WITH_EMPTY_VIEW, INIT_WITH_PROGRESS})
  @Retention(RetentionPolicy.SOURCE)
  public @interface InitViewMode {
  }

  @InitViewMode
  private int mInitViewMode;

  @IdRes
  private int mEmptyViewId = android.R.id.empty;
  @IdRes
  private int mProgressViewId = android.R.id.progress;
  /**
   * -1 means no id lookup, so only an ancestor that is itself a SwipeRefreshLayout is used.
   */
  @IdRes
  private int mSwipeRefreshId = -1;

  private View mEmptyView;

  private View mProgressView;

  private SwipeRefreshLayout mSwipeRefreshLayout;

  /**
   * True only after updateEmptyStateViews has disabled the refresh layout for lack of items;
   * updateAfterDataChanged uses it to re-enable the layout once.
   */
  private boolean mSwipeRefreshDisabled = false;

  /**
   * Without attributes, init is skipped, so the mode stays INIT_WITH_NONE and the default android
   * ids apply.
   */
  public BetterRecyclerView(Context context) {
    super(context);
  }

  public BetterRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public BetterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  /**
   * Hides the empty view so the two placeholders never show together.
   */
  public void showProgress() {
    if (mEmptyView != null) {
      mEmptyView.setVisibility(GONE);
    }
    if (mProgressView != null) {
      // Undoes a fade-out of hideProgress or of a data change, finished or still running.
      mProgressView.animate().cancel();
      mProgressView.setAlpha(1.f);
      mProgressView.setScaleX(1.f);
      mProgressView.setScaleY(1.f);
      mProgressView.setVisibility(VISIBLE);
    }
  }

  public void hideProgress() {
    // Runs only when the progress view is visible: a 150 ms fade to alpha 0 and shrink to 60%,
    // then GONE in onAnimationEnd. Alpha and scale stay at those end values until showProgress
    // resets them.
    if (mProgressView != null && mProgressView.getVisibility() == VISIBLE) {
      mProgressView.animate()
          .alpha(0.f)
          .scaleX(0.6f)
          .scaleY(0.6f)
          .setDuration(150)
          .setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
              mProgressView.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
          });
    }
  }

  /**
   * mEmptyView must already be found or set, or these two methods throw NullPointerException.
   */
  public void showInfo(){
    mEmptyView.setVisibility(VISIBLE);
  }

  public void hideInfo(){
    mEmptyView.setVisibility(GONE);
  }

  private void init(Context context, AttributeSet attrs) {
    // Unset attributes keep the field defaults, so the custom ids override android.R.id.empty,
    // android.R.id.progress and -1 only when given.
    final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BetterRecyclerView);
    mInitViewMode = a.getInt(R.styleable.BetterRecyclerView_brv_init_with, INIT_WITH_NONE);

    mEmptyViewId = a.getInt(R.styleable.BetterRecyclerView_brv_empty_view_custom_id, mEmptyViewId);
    mProgressViewId =
        a.getInt(R.styleable.BetterRecyclerView_brv_progress_view_custom_id, mProgressViewId);
    mSwipeRefreshId =
        a.getInt(R.styleable.BetterRecyclerView_brv_swipe_refresh_custom_id, mSwipeRefreshId);

    a.recycle();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Views are looked up before the state is applied, because updateEmptyStateViews throws if the
    // view required by the mode is still missing.
    tryToFindViews();
    updateEmptyStateViews();

    final Adapter adapter = getAdapter();
    // Registration is skipped when the adapter already reports observers, as after setAdapter, so
    // the same observer is not added twice here.
    if (adapter != null && !adapter.hasObservers()) getAdapter().registerAdapterDataObserver(
        observer);
  }

  private void tryToFindViews() {
    ViewParent parent = getParent();
    // Walks at most three ancestors, from the direct parent upward. findViewById searches each
    // ancestor's whole subtree, so sibling views of the list are found too.
    for (int i = 0; i < 3 && parent != null && parent instanceof View; i++) {
      View parentView = (View) parent;

      if (mEmptyView == null) {
        mEmptyView = parentView.findViewById(mEmptyViewId);
      }
      // The progress view is searched only in INIT_WITH_PROGRESS mode; in other modes it stays
      // null unless setProgressView supplies it.
      if (mInitViewMode == INIT_WITH_PROGRESS && mProgressView == null) {
        mProgressView = parentView.findViewById(mProgressViewId);
      }
      if (mSwipeRefreshLayout == null) {
        // An ancestor that is itself a SwipeRefreshLayout wins over the id lookup.
        if (parentView instanceof SwipeRefreshLayout) {
          mSwipeRefreshLayout = ((SwipeRefreshLayout) parentView);
        } else if (mSwipeRefreshId != -1) {
          mSwipeRefreshLayout = ((SwipeRefreshLayout) parentView.findViewById(mSwipeRefreshId));
        }
      }

      // Stops early once every view this configuration needs is known. For example, in
      // INIT_WITH_EMPTY_VIEW with no swipe id, finding the empty view in the parent ends the walk
      // after one step.
      if (mEmptyView != null
          && (mProgressView != null || mInitViewMode != INIT_WITH_PROGRESS)
          && (mSwipeRefreshLayout != null || mSwipeRefreshId == -1)) {
        break;
      }

      parent = parent.getParent();
    }
  }

  private void updateEmptyStateViews() {
    boolean items = isItems();
    // First state: INIT_WITH_NONE hides both placeholders, INIT_WITH_EMPTY_VIEW shows the empty
    // view only with zero items, and INIT_WITH_PROGRESS shows the progress view only with zero
    // items.
    switch (mInitViewMode) {
      case INIT_WITH_NONE:
        if (mEmptyView != null) {
          mEmptyView.setVisibility(GONE);
        }
        if (mProgressView != null) {
          mProgressView.setVisibility(GONE);
        }
        break;

      case INIT_WITH_EMPTY_VIEW:
        // The mode's own view is required, and a missing one throws; the other placeholder is
        // optional and only hidden.
        if (mEmptyView == null) {
          throw new RuntimeException("Doesn't found a empty view. "
              + "Check if your layout contains android.R.id.empty view or "
              + "you use brv_empty_view_custom_id attribute.");
        }
        mEmptyView.setVisibility(!items ? VISIBLE : GONE);

        if (mProgressView != null) {
          mProgressView.setVisibility(GONE);
        }
        break;

      case INIT_WITH_PROGRESS:
        if (mProgressView == null) {
          throw new RuntimeException("Doesn't found a progress view. "
              + "Check if your layout contains android.R.id.progress view or "
              + "you use brv_progress_view_custom_id attribute.");
        }
        mProgressView.setVisibility(!items ? VISIBLE : GONE);

        if (mEmptyView != null) {
          mEmptyView.setVisibility(GONE);
        }
        break;
    }

    // With zero items, enabled becomes false and mSwipeRefreshDisabled true; with items, the flag
    // is false and the layout stays enabled.
    if (mSwipeRefreshLayout != null) {
      mSwipeRefreshDisabled = !items;
      mSwipeRefreshLayout.setEnabled(items);
    }
  }

  @NonNull
  private final AdapterDataObserver observer = new AdapterDataObserver() {
    @Override
    public void onChanged() {
      updateAfterDataChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
      updateAfterDataChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
      updateAfterDataChanged();
    }
  };

  private void updateAfterDataChanged() {
    // Skipped while detached, because onAttachedToWindow applies the full state anyway.
    if (isAttachedToWindow()) {
      boolean items = isItems();
      switch (mInitViewMode) {
        // Unlike the first state, INIT_WITH_NONE now shows an empty view when the count drops to
        // zero.
        case INIT_WITH_NONE:
          if (mEmptyView != null) {
            mEmptyView.setVisibility(!items ? VISIBLE : GONE);
          }
          break;
        case INIT_WITH_EMPTY_VIEW:
          // mEmptyView is used without a check, since while attached in this mode
          // updateEmptyStateViews has already required it.
          mEmptyView.setVisibility(!items ? VISIBLE : GONE);
          break;
        case INIT_WITH_PROGRESS:
          //can be hided empty view in default state, but if user set it manually,
          // let's check it
          if (mEmptyView != null) {
            mEmptyView.setVisibility(!items ? VISIBLE : GONE);
          }

          // Any data change ends the progress state with the same 150 ms fade as hideProgress,
          // whether or not items arrived. mProgressView was required at attach time in this mode.
          if (mProgressView.getVisibility() == VISIBLE) {
            mProgressView.animate()
                .alpha(0.f)
                .scaleX(0.6f)
                .scaleY(0.6f)
                .setDuration(150)
                .setListener(new Animator.AnimatorListener() {
                  @Override
                  public void onAnimationStart(Animator animation) {
                  }

                  @Override
                  public void onAnimationEnd(Animator animator) {
                    mProgressView.setVisibility(GONE);
                  }

                  @Override
                  public void onAnimationCancel(Animator animation) {
                  }

                  @Override
                  public void onAnimationRepeat(Animator animation) {
                  }
                });
          }
          break;
      }
    }

    // Runs even when detached: the first data change after an empty start re-enables swipe refresh
    // whatever the new count. The flag is set only while a layout is known.
    if (mSwipeRefreshDisabled) {
      mSwipeRefreshDisabled = false;
      mSwipeRefreshLayout.setEnabled(true);
    }
  }

  private boolean isItems() {
    // A missing adapter counts as no items.
    return getAdapter() != null && getAdapter().getItemCount() > 0;
  }

  @Override
  public void setAdapter(Adapter adapter) {
    // The observer moves from the old adapter to the new one, so only the current adapter drives
    // the placeholders. While detached, the state waits for onAttachedToWindow.
    final Adapter oldAdapter = getAdapter();
    if (oldAdapter != null) {
      oldAdapter.unregisterAdapterDataObserver(observer);
    }
    super.setAdapter(adapter);

    if (adapter != null) {
      adapter.registerAdapterDataObserver(observer);
    }

    if (isAttachedToWindow()) {
      updateEmptyStateViews();
    }
  }

  @Override
  public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
    // Same observer handover as setAdapter, except that the new adapter is registered before the
    // swap.
    final Adapter oldAdapter = getAdapter();
    if (oldAdapter != null) {
      oldAdapter.unregisterAdapterDataObserver(observer);
    }
    if (adapter != null) {
      adapter.registerAdapterDataObserver(observer);
    }
    super.swapAdapter(adapter, removeAndRecycleExistingViews);

    if (isAttachedToWindow()) {
      updateEmptyStateViews();
    }
  }

  /**
   * Only stores the mode, which takes effect on the next attach, adapter change or data change.
   * INIT_WITH_PROGRESS set after attaching finds no progress view unless one is supplied, because
   * the search runs only in that mode.
   */
  public void setInitViewMode(@InitViewMode int initViewMode) {
    mInitViewMode = initViewMode;
  }

  public void setEmptyView(View emptyView) {
    // Applies visibility at once through updateAfterDataChanged, which also re-enables swipe
    // refresh if it was disabled.
    mEmptyView = emptyView;
    updateAfterDataChanged();
  }

  /**
   * Neither this setter nor setSwipeRefreshLayout refreshes the state; the new view is used on the
   * next update.
   */
  public void setProgressView(View progressView) {
    mProgressView = progressView;
  }

  public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
    mSwipeRefreshLayout = swipeRefreshLayout;
  }
}
