/*
 * A MediaItem of EditorialMedia whose type is fixed to EDITORIAL through the superclass
 * constructor.
 */
package com.here.android.mpa.internal;

import com.here.android.mpa.search.EditorialMedia;
import com.here.android.mpa.search.Media;

public class EditorialMediaData extends MediaItem<EditorialMedia>
{

    public EditorialMediaData()
    {
        super(Media.Type.EDITORIAL);

    }
}
