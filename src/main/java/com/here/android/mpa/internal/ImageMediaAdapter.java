/*
 * A MediaPage whose media type is fixed to IMAGE via the superclass constructor.
 */
package com.here.android.mpa.internal;

import com.here.android.mpa.search.ImageMedia;
import com.here.android.mpa.search.Media;

class ImageMediaAdapter extends MediaPage<ImageMedia>
{

    public ImageMediaAdapter()
    {
        super(Media.Type.IMAGE);

    }
}
