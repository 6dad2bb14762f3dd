package pl.dravenor.fracht.core.activity;

/**
 * Told when the soft keyboard appears or disappears; see BaseMainActivity.addKeyboardListener.
 */
public interface KeyboardListener {
    /**
     * Called on the main thread, only when the state changes, so shown and hidden calls alternate.
     */
    void onKeyboardShown();

    void onKeyboardHidden();
}
