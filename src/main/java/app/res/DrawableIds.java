package app.res;

import resource.Resource;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int CARD_BACKGROUND = app.R.drawable.card_background;
}
