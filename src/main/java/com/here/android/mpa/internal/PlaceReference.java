/*
 * Models one place reference as parsed from JSON: an id plus nested references whose ids are
 * alternatives for the same place. getId turns a missing id into a non-null string, and
 * getAlternatives flattens the nested references to their ids. equals and hashCode compare the id
 * and those alternative ids in list order.
 */
package com.here.android.mpa.internal;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;
import common.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A place reference class used to represent ids of the place, which references the same entry.
 */
class PlaceReference {

    @SerializedName("id")
    private String id;

    /**
     * Each alternative is itself a PlaceReference, but only its id is ever read; its own nested
     * alternatives are ignored.
     */
    @SerializedName("alternatives")
    private List<PlaceReference> alternatives = new ArrayList<>();

    /**
     * Obtains the id value of this element.
     */
    public String getId() {
        return StringUtils.nonNull(id);
    }

    /**
     * Obtains the list of string values representing alternative ids of the same place in certain
     * supplier ns.
     */
    public List<String> getAlternatives() {
        List<String> alts = new ArrayList<>();
        if (alternatives != null) {
            for (PlaceReference e : alternatives) {
                // The raw id is added, so a nested reference without an id contributes a null
                // entry to the list.
                alts.add(e.id);
            }
        }

        return alts;
    }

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
        PlaceReference other = (PlaceReference) obj;

        // A null id matches an empty or null id on the other side.
        if (id == null) {
            if (!TextUtils.isEmpty(other.id)) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }

        if (alternatives == null) {
            if (!other.getAlternatives().isEmpty()) {
                return false;
            }
        } else {
            if (alternatives.size() != other.getAlternatives().size()) {
                return false;
            }
            // Alternatives are compared by position, so the same ids in a different order make the
            // references unequal.
            for (int i = 0; i < alternatives.size(); ++i) {
                if (!TextUtils.equals(alternatives.get(i).id, other.getAlternatives().get(i))) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        if (alternatives != null) {
            for (PlaceReference reference : alternatives) {
                // Example: id "a" with one alternative "x" gives 31 * (31 + 97) + 120 = 4088.
                result = prime * result + ((reference.id == null) ? 0 : reference.id.hashCode());
            }
        }

        return result;
    }

}
