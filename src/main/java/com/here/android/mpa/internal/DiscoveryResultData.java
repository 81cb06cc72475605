/*
 * Wraps a discovery response made of a search link and a page of results. getPage turns the page
 * into a public DiscoveryResultPage through DiscoveryPageData.unwrap, and gives null when results
 * is absent. equals compares the same two fields as hashCode, and converts a DiscoveryResult
 * argument through wrap first.
 */
package com.here.android.mpa.internal;

import com.google.gson.annotations.SerializedName;
import com.here.android.mpa.search.DiscoveryResult;
import com.here.android.mpa.search.DiscoveryResultPage;

public class DiscoveryResultData
{
    static
    {
        TypeRegistry.register(DiscoveryResult.class);
    }

    @SerializedName("search")
    private RedirectLink search;

    /**
     * May be absent, in which case getPage returns null.
     */
    @SerializedName("results")
    private DiscoveryPageData results;

    /**
     * wrap depends on factory, which setConverters assigns. equals calls wrap whenever it is given
     * a DiscoveryResult.
     */
    private static QueryFilter<DiscoveryResult, DiscoveryResultData> factory;

    public static void setConverters(QueryFilter<DiscoveryResult, DiscoveryResultData> factory) {
        DiscoveryResultData.factory = factory;
    }

    static DiscoveryResultData wrap(DiscoveryResult object) {
        return DiscoveryResultData.factory.extract(object);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }

        DiscoveryResultData other;
        // Requires the exact class; any type other than this one and DiscoveryResult is unequal.
        if (getClass() == obj.getClass()) {
            other = (DiscoveryResultData) obj;
        } else if (obj.getClass() == DiscoveryResult.class) {
            other = DiscoveryResultData.wrap((DiscoveryResult) obj);

        } else {
            return false;
        }

        // Delegates to DiscoveryPageData.equals, which compares items in order.
        if (results == null) {
            if (other.results != null) {
                return false;
            }
        } else if (!results.equals(other.results)) {
            return false;
        }
        if (search == null) {
            if (other.search != null) {
                return false;
            }
        } else if (!search.equals(other.search)) {
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Results are hashed before search, matching the field order used in equals.
        result = prime * result + ((results == null) ? 0 : results.hashCode());
        result = prime * result + ((search == null) ? 0 : search.hashCode());
        return result;
    }

    public final DiscoveryResultPage getPage()
    {
        return DiscoveryPageData.unwrap(results);
    }

}
