/*
 * Base fragment whose subclasses must also supply a string resource id through getTitleResource.
 */
package pl.dravenor.fracht.core.fragment;

import android.support.annotation.StringRes;

public abstract class BaseTabbedFragment extends BaseFragment {

    @StringRes
    public abstract int getTitleResource();
}
