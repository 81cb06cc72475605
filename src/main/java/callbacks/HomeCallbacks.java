package callbacks;

/**
 * What the home screen learns from its own view model: a finished refresh of the company's modules.
 */
public interface HomeCallbacks {

    void onSyncCompleted();
}
