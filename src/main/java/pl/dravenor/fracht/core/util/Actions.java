package pl.dravenor.fracht.core.util;

/**
 * Small callback types used across the app instead of one-off listener interfaces.
 */
public final class Actions {

    /**
     * Only a namespace for the interfaces; it cannot be instantiated.
     */
    private Actions() {
    }

    /**
     * A callback without arguments.
     */
    public interface Action {
        void doIt();
    }

    /**
     * A callback that receives one value.
     */
    public interface ActionParameter<T> {
        void doIt(T parameter);
    }
}
