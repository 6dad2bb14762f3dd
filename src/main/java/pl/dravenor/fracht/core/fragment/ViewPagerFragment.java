/*
 * Abstract fragment base that shows a ViewPager whose adapter each subclass supplies through
 * createAdapter, plus a progress view switched through ProgressIndicator. The adapter is set in
 * onViewCreated, where one page-change listener is also registered. onDestroyView unregisters and
 * clears that listener, so the next view creation registers a fresh one. When a page is selected,
 * the listener calls updateTitle, and getTitle answers with the selected page's title from the
 * adapter.
 */
package pl.dravenor.fracht.core.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import pl.dravenor.fracht.core.R;
import pl.dravenor.fracht.core.R2;

/**
 * Base class for all fragments with view pager inside.
 */
public abstract class ViewPagerFragment extends BaseFragment implements ProgressIndicator{

  protected static final String KEY_PAGE = "page";

  @BindView(R2.id.view_pager)
  ViewPager mViewPager;

  @BindView(R2.id.progress)
  View progress;

  private ViewPager.OnPageChangeListener mOnPageChangeListener;

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mViewPager.setAdapter(createAdapter());
    // The null check keeps a listener from being added twice while one is registered. The field is
    // nulled only in onDestroyView.
    if (mOnPageChangeListener == null) {
      mOnPageChangeListener = new PageChangeListener();
      mViewPager.addOnPageChangeListener(mOnPageChangeListener);
    }
  }

  @Override
  public void onDestroyView() {
    if (mOnPageChangeListener != null) {
      // The listener is removed before super.onDestroyView. Nulling it afterwards lets the next
      // onViewCreated register a new one on the newly bound pager.
      mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
      mOnPageChangeListener = null;
    }
    super.onDestroyView();
  }

  @Override
  protected String getTitle() {
    // The result is null when no pager is bound yet or the adapter gives no title for the current
    // page. It is logged either way.
    if (mViewPager != null) {
      CharSequence title = mViewPager.getAdapter()
          .getPageTitle(mViewPager.getCurrentItem());
      if (title != null) {
        Log.d(ViewPagerFragment.class.getSimpleName(), title.toString());
        return title.toString();
      }
    }
    Log.d(ViewPagerFragment.class.getSimpleName(), "NULL");
    return null;
  }

  protected void setItemPosition(int position) {
    // The page jumps without a scroll animation. Because it is a selection change, onPageSelected
    // still fires and triggers updateTitle.
    mViewPager.setCurrentItem(position, false);
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.fragment_pager;
  }

  @Override
  public void showProgressIndicator() {
    progress.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideProgressIndicator() {
    progress.setVisibility(View.GONE);
  }

  /**
   * This is called once per onViewCreated, so each new view gets its own adapter instance.
   */
  protected abstract PagerAdapter createAdapter();

  private class PageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // Do nothing.
    }

    @Override
    public void onPageSelected(int position) {
      updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      // Do nothing
    }
  }
}
