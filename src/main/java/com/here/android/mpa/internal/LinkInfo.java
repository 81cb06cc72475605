/*
 * Holds a link read from JSON: its href, title, method, type and accepted content types. Only
 * equals and hashCode are defined, so instances act as values compared by content. In those
 * comparisons a null string field on this side matches a null or empty one on the other, and the
 * accept list is compared in order.
 */
package com.here.android.mpa.internal;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LinkInfo
{

    @SerializedName("href")
    private String href;

    @SerializedName("title")
    private String title;

    @SerializedName("method")
    private String method;

    @SerializedName("type")
    private String type;

    /**
     * Starts empty; equals and hashCode still allow null.
     */
    @SerializedName("accept")
    private List<String> accept = new ArrayList<String>();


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
        // An exact class check, so subclass instances never compare equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        LinkInfo other = (LinkInfo) obj;
        // List.equals needs the same elements in the same order, so ["a","b"] and ["b","a"]
        // differ.
        if (accept == null) {
            if (other.accept != null) {
                return false;
            }
        } else if (!accept.equals(other.accept)) {
            return false;
        }
        // A null href matches a null or empty href; method, title and type follow the same rule.
        if (href == null) {
            if (!TextUtils.isEmpty(other.href)) {
                return false;
            }
        } else if (!href.equals(other.href)) {
            return false;
        }
        if (method == null) {
            if (!TextUtils.isEmpty(other.method)) {
                return false;
            }
        } else if (!method.equals(other.method)) {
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
        // Hashes the same five fields equals compares, each null counted as 0.
        result = prime * result + ((accept == null) ? 0 : accept.hashCode());
        result = prime * result + ((href == null) ? 0 : href.hashCode());
        result = prime * result + ((method == null) ? 0 : method.hashCode());
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }


}
