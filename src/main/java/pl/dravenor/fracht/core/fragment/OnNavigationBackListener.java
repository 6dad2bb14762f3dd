package pl.dravenor.fracht.core.fragment;

/**
 * Lets the shown fragment handle Back before the activity does.
 */
public interface OnNavigationBackListener {

    /**
     * @return true when the fragment consumed the Back press
     */
    boolean onNavigationBack();
}
