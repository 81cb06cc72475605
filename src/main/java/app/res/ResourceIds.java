package app.res;

import resource.Resource;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final int cardOne = app.R.id.cardOne;
    public static final int cardThree = app.R.id.cardThree;
    public static final int cardTwo = app.R.id.cardTwo;
    public static final int item_image = app.R.id.item_image;
    public static final int retryUploadMethod = app.R.id.infoCard;
    public static final int sectionLink = app.R.id.sectionLink;
    public static final int uploadOnRetryMethod = app.R.id.extraCard;
}
