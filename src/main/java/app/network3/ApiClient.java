/*
 * Wraps one HttpClient, which is fixed at construction in a final field.
 */
package app.network3;

import http.HttpClient;

public final class ApiClient {

    private final HttpClient client;

    public ApiClient(final HttpClient client) {
        this.client = client;
    }
}
