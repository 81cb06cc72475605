package app.callback;

/** Receives the result of a task, on the thread that the task's caller chose. */
public interface ResultCallback<T> {
    void onResult(T result);
}
