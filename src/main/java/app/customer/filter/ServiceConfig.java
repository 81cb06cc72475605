/*
 * Pairs a CustomerSortAndFilter client with a base URL string. Both are set once in the
 * constructor and, having no setters, are only read through the getters.
 */
package app.customer.filter;

import app.customers.CustomerSortAndFilter;

public class ServiceConfig {
    private CustomerSortAndFilter apiClient;

    private String baseUrl;

    public ServiceConfig(CustomerSortAndFilter apiClient, String baseUrl) {
        this.apiClient = apiClient;
        this.baseUrl = baseUrl;
    }

    public CustomerSortAndFilter getApiClient() {
        return apiClient;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
