/*
 * Static helpers that bind values to Android views. They load images with Glide, style a status
 * label, and turn a Resource's status and level into either a DefaultStatesView state or a single
 * view's visibility. They also show or hide a view from a Boolean or a string. No state is kept
 * between calls; each method acts only on the view passed in.
 */
package app.chat;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.helpers.AppUtils;
import app.waveform.DimensionUtils;
import app.includes.Drawables;

import co.zuper.android.view.DefaultStatesView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import resource.Resource;
import resource.ResourceStatus;

public class BindingAdapters {

    /**
     * A null or empty URL starts no request, so the view keeps whatever image it already shows.
     */
    public static void loadImage(ImageView view, String srcUrl) {
        if (!TextUtils.isEmpty(srcUrl))
            Glide.with(view.getContext())
                    .load(srcUrl)
                    .into(view);
    }

    /**
     * Does nothing unless both statusValue and statusColor are non-null. A parseable badgeColor
     * such as "#FF0000" takes priority and returns early. A null or unparseable badgeColor falls
     * through to the status-code styling below.
     */
    public static void bindTextAndColor(TextView view, String statusValue, String statusColor, String badgeColor) {
        if (statusValue != null && statusColor != null) {
            view.setText(statusValue);
            if (badgeColor != null) {
                try {
                    int color = Color.parseColor(badgeColor);
                    // Text color is picked by DimensionUtils to go with the badge color, and the
                    // same color tints the label background.
                    view.setTextColor(DimensionUtils.textColorFor(color));
                    DimensionUtils.setTintedBackground(view, Drawables.labelBackground, color);
                    return;
                } catch (Exception ignore) {
                }
            }
            // Fallback path: -1 as an ARGB int is opaque white, and the background is chosen from
            // the status code that StatusMapper maps from statusColor.
            int statusId = StatusMapper.toStatusCode(statusColor);
            view.setTextColor(-1);
            DimensionUtils.setStatusBackground(view, Drawables.labelBackground, statusId);
        }
    }

    public static void loadImageWithPlaceholder(ImageView view, String srcUrl) {
        // Unlike loadImage, this always issues a request, so a null or empty URL still leaves the
        // placeholder showing. AppUtils' options are applied after the placeholder options.
        Glide.with(view.getContext())
                .load(srcUrl)
                .apply(new RequestOptions().placeholder(view.getContext().getResources().getDrawable(Drawables.defaultImage)))
                .apply(AppUtils.getImageOptions())
                .into(view);
    }

    public static void setState(DefaultStatesView view, Resource resource) {
        if (resource == null) {
            return;
        }

        // Only a negative level or level 1 updates the view.
        if (resource.level == 0 || (resource.level > 0 && resource.level != 1)) {
            return;
        }

        switch (resource.status) {
            case LOADING:
                view.showState(DefaultStatesView.State.LOADING);
                break;
            case SUCCESS:
                view.showState(DefaultStatesView.State.SUCCESS);
                break;
            case EMPTY:
                view.showState(DefaultStatesView.State.EMPTY);
                break;
            case ERROR:
                view.showState(DefaultStatesView.State.ERROR);
                break;
            // Each listed status maps to the state of the same name, except OFFLINE_ERROR, which
            // maps to OFFLINE.
            case OFFLINE_ERROR:
                view.showState(DefaultStatesView.State.OFFLINE);
                break;
        }
    }

    /**
     * Shows the view when the given state applies to the resource, otherwise sets it to GONE. For
     * a negative level, only an exact status match counts. For example, state ERROR with status
     * ERROR at level -1 is visible, and at level 0 it is hidden.
     */
    public static void setVisibilityForState(View view, ResourceStatus state, Resource resource) {
        if (resource == null) {
            return;
        }

        if (resource.level < 0) {
            view.setVisibility(state == resource.status ? View.VISIBLE : View.GONE);
            return;
        }

        if (state == ResourceStatus.SUCCESS) {
            // SUCCESS views show at any level above 1 whatever the status, so level 2 with status
            // LOADING still shows them. At level 1 they need status SUCCESS; at level 0 they stay
            // hidden.
            view.setVisibility((resource.level > 1 || (resource.status == ResourceStatus.SUCCESS && resource.level == 1)) ? View.VISIBLE : View.GONE);
            return;
        }

        // Any other state needs level 1 and a matching status.
        view.setVisibility((state == resource.status && resource.level == 1) ? View.VISIBLE : View.GONE);
    }

    /**
     * A null Boolean is treated as false and hides the view.
     */
    public static void setVisibleIf(View view, Boolean visible) {
        //noinspection ConstantConditions
        if (visible != null)
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        else
            view.setVisibility(View.GONE);
    }

    public static void setVisibleIfNotEmpty(View view, String emptyString) {
        // Visible only when the string is non-null and has at least one character.
        view.setVisibility(!TextUtils.isEmpty(emptyString) ? View.VISIBLE : View.GONE);
    }
}
