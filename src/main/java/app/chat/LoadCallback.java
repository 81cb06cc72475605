/*
 * Callback for a load that ends with either a URL on success or an error message.
 */
package app.chat;

public interface LoadCallback {
    void onSuccess(String url);

    void onError(String message);
}
