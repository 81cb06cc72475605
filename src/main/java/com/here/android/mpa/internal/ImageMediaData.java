/*
 * A MediaItem of ImageMedia whose type is fixed to IMAGE via the superclass constructor.
 */
package com.here.android.mpa.internal;

import com.here.android.mpa.search.ImageMedia;
import com.here.android.mpa.search.Media;

public class ImageMediaData extends MediaItem<ImageMedia>
{

    public ImageMediaData()
    {
        super(Media.Type.IMAGE);
    }

}
