/*
 * Holds one page of discovery results: the items, next and previous links, search link and offset
 * read from JSON, plus request parameters. toResults turns items into public DiscoveryResult
 * objects. getNextRequest and getPreviousRequest pass the next or previous link, with the params
 * given by setParams, to RequestFactory to build follow-up requests. wrap and unwrap go through
 * pageFactory and pageConverter, installed by setConverters. equals also accepts a
 * DiscoveryResultPage, which it converts through wrap first.
 */
package com.here.android.mpa.internal;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import com.here.android.mpa.search.DiscoveryRequest;
import com.here.android.mpa.search.DiscoveryResult;
import com.here.android.mpa.search.DiscoveryResultPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoveryPageData
{
    private static QueryFilter<DiscoveryResultPage, DiscoveryPageData> pageFactory = null;
    private static CurrentJobStatus<DiscoveryResultPage, DiscoveryPageData> pageConverter = null;


    static
    {
        TypeRegistry.register(DiscoveryResultPage.class);
    }

    /**
     * Starts empty; toResults and equals both allow it to be null.
     */
    @SerializedName("items")
    private List<LinkConverter> items = new ArrayList<LinkConverter>();

    @SerializedName("next")
    private String next;

    @SerializedName("search")
    private RedirectLink search;

    @SerializedName("offset")
    private Integer offset;

    @SerializedName("previous")
    private String previous;

    /**
     * Stored by reference in setParams, so changes to the caller's map show up in later next and
     * previous requests.
     */
    private Map<String, String> params = new HashMap<String, String>();

    public static void setConverters(
            QueryFilter<DiscoveryResultPage, DiscoveryPageData> pageFactory,
            CurrentJobStatus<DiscoveryResultPage, DiscoveryPageData> pageConverter) {
        DiscoveryPageData.pageFactory = pageFactory;
        DiscoveryPageData.pageConverter = pageConverter;
    }

    public final DiscoveryRequest getNextRequest() {
        // The same params are sent with both the next and the previous link.
        return RequestFactory.getInstance().createDiscoveryRequest(next, params);
    }

    public final DiscoveryRequest getPreviousRequest() {
        return RequestFactory.getInstance().createDiscoveryRequest(previous, params);
    }

    public final List<DiscoveryResult> toResults() {
        List<DiscoveryResult> results = new ArrayList<DiscoveryResult>();
        if (items != null) {
            for (LinkConverter ref : items) {
                // Items typed "urn:nlp-types:place" go through unwrapPlace and all others through
                // unwrap; the list keeps item order.
                if (ref.getType().contentEquals("urn:nlp-types:place")) {
                    results.add(LinkConverter.unwrapPlace(ref));
                    continue;
                }
                results.add(LinkConverter.unwrap(ref));
            }
        }
        return results;
    }

    /**
     * Sorts items in place by ascending rank; Collections.sort is stable, so equal ranks keep
     * their order (ranks 3, 1, 1 become 1, 1, 3).
     */
    public void sortItems() {

        Collections.sort(items, new Comparator() {
            public int compareItems(LinkConverter a, LinkConverter b) {
                int aRank = (a).rank;
                int bRank = (b).rank;
                // Compares with relational operators rather than subtraction, so ranks as far
                // apart as Integer.MIN_VALUE and Integer.MAX_VALUE still order correctly.
                return aRank > bRank ? 1 : (aRank < bRank ? -1 : 0);
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareItems((LinkConverter) o1, (LinkConverter) o2);
            }

        });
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
        DiscoveryPageData other;
        // An exact class match; a DiscoveryResultPage is converted through wrap, which needs
        // pageFactory.
        if (getClass() == obj.getClass()) {
            other = (DiscoveryPageData) obj;
        } else if (obj.getClass() == DiscoveryResultPage.class) {
            other = DiscoveryPageData.wrap((DiscoveryResultPage) obj);
        } else {
            return false;
        }


        // List.equals compares items pairwise in order, so sorting a page can change whether it
        // equals another.
        if (items == null) {
            if (other.items != null) {
                return false;
            }
        } else if (!items.equals(other.items)) {
            return false;
        }
        // A null next matches a null or empty next; the same holds for previous.
        if (next == null) {
            if (!TextUtils.isEmpty(other.next)) {
                return false;
            }
        } else if (!next.equals(other.next)) {
            return false;
        }
        if (offset == null) {
            if (other.offset != null) {
                return false;
            }
        } else if (!offset.equals(other.offset)) {
            return false;
        }
        if (previous == null) {
            if (!TextUtils.isEmpty(other.previous)) {
                return false;
            }
        } else if (!previous.equals(other.previous)) {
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
        // Combines the same five fields that equals compares, each counted as 0 when null.
        result = prime * result + ((items == null) ? 0 : items.hashCode());
        result = prime * result + ((next == null) ? 0 : next.hashCode());
        result = prime * result + ((offset == null) ? 0 : offset.hashCode());
        result = prime * result + ((previous == null) ? 0 : previous.hashCode());
        result = prime * result + ((search == null) ? 0 : search.hashCode());
        return result;
    }

    static DiscoveryPageData wrap(DiscoveryResultPage obj) {
        return DiscoveryPageData.pageFactory.extract(obj);
    }

    static DiscoveryResultPage unwrap(DiscoveryPageData adapter) {
        // A null page gives null without touching pageConverter.
        return adapter != null ? DiscoveryPageData.pageConverter.create(adapter) : null;
    }

    public final int getOffset() {
        // A page without an offset reports 0.
        return offset != null ? offset : 0;
    }

    void setParams(Map<String, String> params) {
        this.params = params;
    }

}
