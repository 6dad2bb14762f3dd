package pl.dravenor.fracht.core.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds views into a target through its committed {@code <Class>_ViewBinding} class, looked up
 * reflectively. If a class has no binding of its own, its nearest superclass with one is used.
 */
public final class ButterKnife2 {

    /**
     * Binding constructor per class searched; a null value records that a class has no binding.
     */
    private static final Map<Class<?>, Constructor<? extends Unbinder>> BINDINGS = new HashMap<>();

    private ButterKnife2() {
    }

    /**
     * Binds the views of source into the fields and click methods of target's class.
     */
    @NonNull
    @UiThread
    public static Unbinder bind(@NonNull Object target, @NonNull View source) {
        // Uses the runtime class, so a subclass's own binding wins over its parent's.
        return bind(target, source, target.getClass());
    }

    /**
     * Binds as if target were an instance of cls, so the bindings of a superclass can be applied.
     */
    @NonNull
    @UiThread
    public static Unbinder bind(@NonNull Object target, @NonNull View source, @NonNull Class<?> cls) {
        Constructor<? extends Unbinder> constructor = findBindingConstructorForClass(cls);
        if (constructor == null) {
            // No binding anywhere up the hierarchy is not an error. Nothing is bound, and unbind
            // does nothing.
            return Unbinder.EMPTY;
        }
        try {
            return constructor.newInstance(target, source);
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException("Unable to invoke " + constructor, e);
        } catch (InvocationTargetException e) {
            // Unwraps the cause, so a missing-view exception from a binding constructor reaches
            // the caller unchanged.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Unable to create binding instance.", cause);
        }
    }

    @Nullable
    @UiThread
    @SuppressWarnings("unchecked")
    private static Constructor<? extends Unbinder> findBindingConstructorForClass(Class<?> cls) {
        // containsKey rather than a null check on get, because a stored null is a cached "no
        // binding" answer.
        if (BINDINGS.containsKey(cls)) {
            return BINDINGS.get(cls);
        }
        String clsName = cls.getName();
        // Framework classes never have bindings; the search stops there.
        if (clsName.startsWith("android.") || clsName.startsWith("java.")) {
            return null;
        }
        Constructor<? extends Unbinder> bindingConstructor;
        try {
            // getClassLoader() is null only for boot classes, which the prefix check above keeps
            // out.
            Class<?> bindingClass = cls.getClassLoader().loadClass(clsName + "_ViewBinding");
            // The first constructor parameter must erase to exactly cls. The <T extends Cls> form
            // of the binding classes gives that.
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(cls, View.class);
        } catch (ClassNotFoundException e) {
            // The superclass's binding only fills the superclass's fields. The result is cached
            // under cls as well, so the walk runs once per class.
            bindingConstructor = findBindingConstructorForClass(cls.getSuperclass());
        } catch (NoSuchMethodException e) {
            // A binding class with the wrong constructor is a hard error, not a reason to try the
            // superclass.
            throw new RuntimeException("Unable to find binding constructor for " + clsName, e);
        }
        BINDINGS.put(cls, bindingConstructor);
        return bindingConstructor;
    }
}
