package app.concurrent;

import android.os.Handler;
import android.os.Looper;

/** Handlers that post to the main thread. */
final class MainThreadHandlers {
    private MainThreadHandlers() {
    }

    static Handler get() {
        return new Handler(Looper.getMainLooper());
    }
}
