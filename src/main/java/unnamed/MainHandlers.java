/*
 * Creates an asynchronous Handler on the main looper once, at class load, through createHandler.
 * If that fails, it records a HandlerFailure instead of throwing.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.reflect.Constructor;

public abstract class MainHandlers {
    public static final int UNSET;
    private static volatile Choreographer choreographer;

    static {
        UNSET = 0;
        Object handlerResult;
        try {
            handlerResult = new MainHandler(createHandler(Looper.getMainLooper()));
        } catch (Throwable failure) {
            handlerResult = new HandlerFailure(failure);
        }
        // Falls back to null when the main handler could not be created.
        MainHandler mainHandler = (MainHandler) (handlerResult instanceof HandlerFailure ? null : handlerResult);
    }

    public static final Handler createHandler(Looper looper) {
        try {
            // API 28 and later use Handler.createAsync, reached by reflection. Earlier versions
            // use the Handler constructor taking an async flag, passed true, or fall back to a
            // plain Handler when that constructor is absent.
            if (Build.VERSION.SDK_INT >= 28) {
                Class[] parameterTypes = {Looper.class};
                Object handler = Handler.class.getDeclaredMethod("createAsync", parameterTypes).invoke(null, looper);
                return (Handler) handler;
            }
            Constructor<Handler> declaredConstructor;
            try {
                declaredConstructor = Handler.class
                        .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class);
            } catch (NoSuchMethodException e) {
                return new Handler(looper);
            }
            return declaredConstructor.newInstance(looper, null, Boolean.TRUE);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws the given Throwable unchanged, checked or not, because the cast to T is erased; the
     * RuntimeException return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable arg0) throws T {
        throw (T)arg0;
    }
}
