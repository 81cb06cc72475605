/*
 * Callback that receives a single result as a JSON string.
 */
package app.chat;

public interface ResultCallback {

    void onResult(String json);
}
