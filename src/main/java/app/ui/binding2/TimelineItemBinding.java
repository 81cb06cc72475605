/*
 * Binds an already inflated timeline-entry layout. bind looks up eleven child views by id under a
 * ConstraintLayout root, reuses the root itself as contentLayout, and stores all twelve views in
 * final public fields for callers to use directly. The class has no inflate method, so bind needs
 * a view tree that already exists. If any lookup fails, bind throws a NullPointerException that
 * names the resource of the first missing id.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.vipulasri.timelineview.TimelineView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.ViewIds;

/**
 * View-binding holder for one timeline entry, exposing its root through ViewBinding. Instances come only
 * from bind, because the constructor is private.
 */
public final class TimelineItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton actionButton;

  public final MaterialCardView card;

  public final AutoCompleteTextView dropdown;

  public final TextInputEditText nameInput;

  public final TextInputEditText valueInput;

  public final TextInputLayout nameLayout;

  public final TextInputLayout valueLayout;

  public final TextInputLayout dateLayout;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both.
   */
  public final ConstraintLayout contentLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TimelineView timeline;

  private TimelineItemBinding(ConstraintLayout rootView,
      MaterialButton actionButton, MaterialCardView card,
      AutoCompleteTextView dropdown, TextInputEditText nameInput,
      TextInputEditText valueInput, TextInputLayout nameLayout,
      TextInputLayout valueLayout, TextInputLayout dateLayout,
      ConstraintLayout contentLayout, TextView titleText,
      TextView subtitleText, TimelineView timeline) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.card = card;
    this.dropdown = dropdown;
    this.nameInput = nameInput;
    this.valueInput = valueInput;
    this.nameLayout = nameLayout;
    this.valueLayout = valueLayout;
    this.dateLayout = dateLayout;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeline = timeline;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TimelineItemBinding bind(View rootView) {
    // Looks up every child view; the first missing one aborts with its resource name.
    int id;
    // Each break jumps past the constructor call to the throw. id is set before every lookup, so
    // after a break it names the view that was not found, for example ViewIds.CARD when the card
    // lookup returns null.
    missingId: {
      id = ViewIds.ACTION_BUTTON;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.CARD;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.DROPDOWN;
      AutoCompleteTextView dropdown = ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }

      id = ViewIds.NAME_INPUT;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds.VALUE_INPUT;
      TextInputEditText valueInput = ViewBindings.findChildViewById(rootView, id);
      if (valueInput == null) {
        break missingId;
      }

      id = ViewIds.NAME_LAYOUT;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = ViewIds.VALUE_LAYOUT;
      TextInputLayout valueLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueLayout == null) {
        break missingId;
      }

      id = ViewIds.DATE_LAYOUT;
      TextInputLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      // No lookup is needed because this view is the root itself. The cast runs after the first
      // eight lookups succeed and before the title lookup. A root that is not a ConstraintLayout
      // therefore throws ClassCastException here instead of the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.TITLE_TEXT;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.SUBTITLE_TEXT;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.TIMELINE;
      TimelineView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      // The root is cast a second time into rootView. Since the cast at contentLayout already
      // succeeded, this one cannot fail.
      return new TimelineItemBinding((ConstraintLayout) rootView, actionButton, card, dropdown,
          nameInput, valueInput, nameLayout, valueLayout, dateLayout, contentLayout, titleText,
          subtitleText, timeline);
    }
    // getResourceName throws Resources.NotFoundException if id cannot be named, in place of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
