/*
 * A MediaPage whose media type is fixed to EDITORIAL through the superclass constructor.
 */
package com.here.android.mpa.internal;

import com.here.android.mpa.search.EditorialMedia;
import com.here.android.mpa.search.Media;

class EditorialMediaAdapter extends MediaPage<EditorialMedia>
{

    public EditorialMediaAdapter()
    {
        super(Media.Type.EDITORIAL);

    }
}
