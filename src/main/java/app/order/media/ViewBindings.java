/*
 * Static helpers that fill Android views from job data. One helper loads an assignee's profile
 * picture through Glide. The others turn the priority strings LOW, MEDIUM, HIGH and URGENT into an
 * icon, a plain label, or a white label on a tinted badge. The helpers share no state and can be
 * called in any order. A null assignee or priority leaves the view untouched, and each priority
 * helper handles unrecognised values in its own way.
 */
package app.order.media;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import app.helpers.AppUtils;
import app.waveform.DimensionUtils;
import app.jobs2.JobDetailsAssignedTo;

import com.bumptech.glide.Glide;

import core.R;

/**
 * Binding helpers for job images and priority views.
 */
public class ViewBindings {

    /**
     * Glide fetches the URL asynchronously and applies the shared options from AppUtils before
     * placing the result into imageView.
     */
    public static void loadImage(ImageView imageView, JobDetailsAssignedTo assignedTo) {

        // With no assignee the view keeps whatever image it already shows; no placeholder or clear
        // is applied.
        if (assignedTo != null) {
            Glide.with(imageView.getContext())
                .load(assignedTo.getUser().getProfilePicture())
                .apply(AppUtils.getImageOptions())
                .into(imageView);
        }
    }

    public static void setPriorityIcon(ImageView imageView, String priority) {

        // A null priority keeps the current icon, whereas an unknown non-null value reaches the
        // default case and clears it.
        if (priority == null) {
            return;
        }

        switch (priority) {
            case "LOW":
                imageView.setImageDrawable(
                    imageView.getContext().getResources().getDrawable(R.drawable.ic_priority_low));
                break;
            case "MEDIUM":
                imageView.setImageDrawable(
                    imageView.getContext().getResources().getDrawable(R.drawable.ic_priority_medium));
                break;
            case "HIGH":
                imageView.setImageDrawable(
                    imageView.getContext().getResources().getDrawable(R.drawable.ic_priority_high));
                break;
            case "URGENT":
                imageView.setImageDrawable(
                    imageView.getContext().getResources().getDrawable(R.drawable.ic_priority_urgent));
                break;
            default:
                imageView.setImageDrawable(null);
                break;
        }
    }

    public static void setPriorityText(TextView textView, String priority) {

        // Same mapping as the icon helper but to string resources; null keeps the old text and an
        // unknown value blanks it.
        if (priority == null) {
            return;
        }

        switch (priority) {
            case "LOW":
                textView.setText(textView.getContext().getResources().getString(R.string.common_priority_low));
                break;
            case "MEDIUM":
                textView.setText(textView.getContext().getResources().getString(R.string.common_priority_medium));
                break;
            case "HIGH":
                textView.setText(textView.getContext().getResources().getString(R.string.common_priority_high));
                break;
            case "URGENT":
                textView.setText(textView.getContext().getResources().getString(R.string.common_priority_urgent));
                break;
            default:
                textView.setText("");
                break;
        }
    }

    public static void setPriorityTextStyled(TextView textView, String priority) {

        if (priority == null) {
            return;
        }

        // The raw value is set first so that an unrecognised priority such as "NONE" is shown
        // as-is; each known case overwrites it with a resource string.
        textView.setText(priority);

        // The low colour doubles as the fallback: LOW and any unrecognised value keep it because
        // their cases never reassign it.
        int backgroundColor = design.R.color.priority_low;

        switch (priority) {
            case "LOW":
                textView.setText(textView.getContext().getResources().getString(R.string.jobs_list_item_priority_low));
                break;
            case "MEDIUM":
                textView.setText(textView.getContext().getResources().getString(R.string.jobs_list_item_priority_medium));
                backgroundColor = design.R.color.priority_medium;
                break;
            case "HIGH":
                textView.setText(textView.getContext().getResources().getString(R.string.jobs_list_item_priority_high));
                backgroundColor = design.R.color.priority_high;
                break;
            case "URGENT":
                textView.setText(textView.getContext().getResources().getString(R.string.common_priority_urgent));
                backgroundColor = design.R.color.priority_urgent;
                break;
            default:
                break;
        }

        // White text and the tinted bg_priority drawable are applied for every non-null priority,
        // including unrecognised ones.
        textView.setTextColor(Color.WHITE);
        DimensionUtils.setBackgroundTint(textView, design.R.drawable.bg_priority, backgroundColor);
    }
}
