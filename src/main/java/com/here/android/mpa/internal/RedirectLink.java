/*
 * Holds a search link read from JSON: its href, location, moved flag, title and type. equals and
 * hashCode compare it by content, and DiscoveryPageData and DiscoveryResultData rely on that when
 * comparing their search fields. setConverter stores one static converter between
 * EstimateViewModel and RedirectLink. Loading the class registers EstimateViewModel with
 * TypeRegistry.
 */
package com.here.android.mpa.internal;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

public class RedirectLink
{
    static
    {
        TypeRegistry.register(EstimateViewModel.class);
    }

    private static CurrentJobStatus<EstimateViewModel, RedirectLink> converter;

    @SerializedName("href")
    private String href;

    @SerializedName("location")
    private SearchLocation location;

    /**
     * False unless the response sets it.
     */
    @SerializedName("moved")
    private boolean moved = false;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private String type;

    public static void setConverter(CurrentJobStatus<EstimateViewModel, RedirectLink> converter) {
        RedirectLink.converter = converter;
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
        if (getClass() != obj.getClass()) {
            return false;
        }
        RedirectLink other = (RedirectLink) obj;
        // A null href, title or type matches a null or empty one on the other side.
        if (href == null) {
            if (!TextUtils.isEmpty(other.href)) {
                return false;
            }
        } else if (!href.equals(other.href)) {
            return false;
        }
        // Compared through SearchLocation.equals; two null locations match.
        if (location == null) {
            if (other.location != null) {
                return false;
            }
        } else if (!location.equals(other.location)) {
            return false;
        }
        if (moved != other.moved) {
            return false;
        }
        if (title == null) {
            if (!TextUtils.isEmpty(other.title)) {
                return false;
            }
        } else if (!title.equals(other.title)) {
            return false;
        }
        if (type == null) {
            if (!TextUtils.isEmpty(other.type)) {
                return false;
            }
        } else if (!type.equals(other.type)) {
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
        result = prime * result + ((href == null) ? 0 : href.hashCode());
        result = prime * result + ((location == null) ? 0 : location.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = prime * result + (moved ? 1231 : 1237);
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

}
