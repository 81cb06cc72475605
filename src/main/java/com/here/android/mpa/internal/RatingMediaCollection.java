package com.here.android.mpa.internal;

import com.here.android.mpa.search.Media;
import com.here.android.mpa.search.RatingMedia;

/**
 * Media page holding the rating media of a place.
 */
class RatingMediaCollection extends MediaPage<RatingMedia> {

    public RatingMediaCollection() {
        // Fixes the media type of this page to RATING.
        super(Media.Type.RATING);
    }
}
