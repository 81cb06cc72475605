/*
 * Holds a place rating summary parsed from JSON: an average and a count, kept as boxed values so a
 * missing field stays null. It converts to and from the public Ratings through factories installed
 * by setFactories. The accessors turn null into 0, and equals also accepts a Ratings by first
 * converting it back to RatingsData.
 */
package com.here.android.mpa.internal;

import com.google.gson.annotations.SerializedName;
import com.here.android.mpa.search.Ratings;

/**
 * This class encapsulates the json data model of ratings and does the data
 * conversions between the json data model and the public {@link Ratings}.
 */
public class RatingsData {
    public static void setFactories(QueryFilter<Ratings, RatingsData> ratingsFactory,
            CurrentJobStatus<Ratings, RatingsData> ratingsUnwrapper) {
        RatingsData.ratingsFactory = ratingsFactory;
        RatingsData.ratingsUnwrapper = ratingsUnwrapper;
    }

    /**
     * Builds ratings from known values; PlaceData.ratings passes 0 and 0 for its default, and
     * otherwise the count and average of the rating supplied by "here".
     */
    RatingsData(int count, double average) {
        this.count = count;
        this.average = average;
    }

    static {
        TypeRegistry.register(Ratings.class);
    }

    /**
     * Returns average rating.
     */
    public final double average() {
        // Unboxes the field; a missing value gives 0.
        return average == null ? 0 : average;
    }

    /**
     * Returns the number of ratings.
     */
    public final int count() {
        return count == null ? 0 : count;
    }

    @SerializedName("average")
    private Double average;

    @SerializedName("count")
    private Integer count;

    private static QueryFilter<Ratings, RatingsData> ratingsFactory;

    private static CurrentJobStatus<Ratings, RatingsData> ratingsUnwrapper;

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((average == null) ? 0 : average.hashCode());
        result = prime * result + ((count == null) ? 0 : count.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }

        RatingsData data;
        if (getClass() == object.getClass()) {
            data = (RatingsData) object;
        } else if (Ratings.class == object.getClass()) {
            // A Ratings is turned back into RatingsData through the factory, so both sides are
            // compared field by field below.
            data = toRatingsData(((Ratings) object));
        } else {
            return false;
        }

        // A null average only equals a null average; 0 and null differ here even though average()
        // returns 0 for both.
        if (average == null) {
            if (data.average != null) {
                return false;
            }
        } else if (!average.equals(data.average)) {
            return false;
        }
        if (count == null) {
            if (data.count != null) {
                return false;
            }
        } else if (!count.equals(data.count)) {
            return false;
        }

        return true;
    }

    static RatingsData toRatingsData(Ratings ratings) {
        // Needs setFactories to have run; a null ratings argument is handed to the factory as is.
        return ratingsFactory.create(ratings);
    }

    static Ratings toRatings(RatingsData data) {
        return (null != data ? ratingsUnwrapper.create(data) : null);
    }
}
