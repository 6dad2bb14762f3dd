/*
 * Incoterm detail screen that shows fragment_incoterm_exw with the shared seller and buyer
 * switching, and returns a null title.
 */
package pl.dravenor.fracht.core.fragment.incoterms;

import pl.dravenor.fracht.core.R;

public class EXWFragment extends BaseIncotermDetailFragment {

  public static final String TAG = EXWFragment.class.getSimpleName();

  @Override protected String getTitle() {
    return null;
  }

  @Override protected int getLayoutRes() {
    return R.layout.fragment_incoterm_exw;
  }

}
