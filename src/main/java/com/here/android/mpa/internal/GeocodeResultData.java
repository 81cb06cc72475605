/*
 * Carries one geocode result, filled from JSON or through the setters. unwrap turns it into a
 * public GeocodeResult with the converter that setConverters installs. Unlike the other data
 * classes here, its getters return fields as stored, nulls included. equals and hashCode cover all
 * four fields.
 */
package com.here.android.mpa.internal;

import com.google.gson.annotations.SerializedName;
import com.here.android.mpa.search.GeocodeResult;
import com.here.android.mpa.search.Location;

import java.util.Map;

/**
 * Internal representation of a {@link GeocodeResult}: the result's location,
 * match level, match quality and relevance.
 */
public class GeocodeResultData
{

    static
    {
        TypeRegistry.register(GeocodeResult.class);
    }

    private Location location;

    @SerializedName("MatchLevel")
    private String matchLevel = null;

    /**
     * Stays 0 when the response carries no relevance.
     */
    @SerializedName("Relevance")
    private float relevance = 0F;

    /**
     * Null when absent, and getMatchQuality then returns null rather than an empty map.
     */
    @SerializedName("MatchQuality")
    private Map<String, Float> matchQuality = null;

    private static QueryFilter<GeocodeResult, GeocodeResultData> factory;
    private static CurrentJobStatus<GeocodeResult, GeocodeResultData> converter;

    public static void setConverters(
            QueryFilter<GeocodeResult, GeocodeResultData> factory,
            CurrentJobStatus<GeocodeResult, GeocodeResultData> converter) {
        // Both converters are static and shared; unwrap uses only converter.
        GeocodeResultData.factory = factory;
        GeocodeResultData.converter = converter;
    }

    public void setMatchLevel(String matchLevel) {
        this.matchLevel = matchLevel;
    }

    public void setMatchQuality(Map<String, Float> matchQuality) {
        this.matchQuality = matchQuality;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setRelevance(float relevance) {
        this.relevance = relevance;
    }

    public float getRelevance() {
        return relevance;
    }

    public String getMatchLevel() {
        return matchLevel;
    }

    public Map<String, Float> getMatchQuality() {
        return matchQuality;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GeocodeResultData that = (GeocodeResultData) o;

        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        if (Float.compare(that.relevance, relevance) != 0) {
            return false;
        }
        if (matchLevel != null ? !matchLevel.equals(that.matchLevel) : that.matchLevel != null) {
            return false;
        }
        if (matchQuality != null ?
                !matchQuality.equals(that.matchQuality) :
                that.matchQuality != null) {
            return false;
        }
        // Location equality is decided by Location.equals; two null locations match.
        return !(location != null ? !location.equals(that.location) : that.location != null);

    }

    @Override
    public int hashCode() {
        // -0.0f compares equal to +0.0f here, so both hash to 0, while NaN gets the canonical bits
        // from floatToIntBits.
        int result = (relevance != +0.0f ? Float.floatToIntBits(relevance) : 0);
        result = 31 * result + (matchLevel != null ? matchLevel.hashCode() : 0);
        result = 31 * result + (matchQuality != null ? matchQuality.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        return result;
    }

    static GeocodeResult unwrap(GeocodeResultData adapter) {
        // A null adapter gives null without touching converter.
        return adapter != null ? GeocodeResultData.converter.create(adapter) : null;
    }

}
