/*
 * Holds the views of the note info card after checking that each required one is present. bind
 * looks up twelve child ids in a fixed order. It breaks out of a labeled block at the first
 * missing id and throws a NullPointerException that names it. The card field is the root itself.
 * inflate inflates the layout unattached, adds it to the parent if asked, and then binds it.
 */
package app.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.R;
import zuper.features.shared.common.CreatedByView;

public final class NoteInfoBinding implements ViewBinding {

  /**
   * Same object as the root. Both fields are set from rootView.
   */
  public final MaterialCardView card;

  public final LinearLayout container;

  public final TextView count;

  /**
   * If the view at this id is of another type, the assignment in bind fails with a
   * ClassCastException.
   */
  public final CreatedByView createdBy;

  public final TextView date;

  public final TextView description;

  public final TextView footer;

  public final Guideline guideline;

  public final TextView name;

  public final TextView author;

  public final TextView status;

  public final TextView subtitle;

  public final TextView tag;

  /**
   * Returned by getRoot. It is the view that was passed to bind.
   */
  private final MaterialCardView root;

  private NoteInfoBinding(MaterialCardView root, Guideline guideline, MaterialCardView card,
      LinearLayout container, TextView name, TextView subtitle, TextView author, TextView date,
      TextView status, CreatedByView createdBy, TextView tag, TextView description, TextView count,
      TextView footer) {
    this.root = root;
    this.guideline = guideline;
    this.card = card;
    this.container = container;
    this.name = name;
    this.subtitle = subtitle;
    this.author = author;
    this.date = date;
    this.status = status;
    this.createdBy = createdBy;
    this.tag = tag;
    this.description = description;
    this.count = count;
    this.footer = footer;
  }

  @NonNull
  @Override
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static NoteInfoBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before every lookup means that, after a break, id holds the id that was not
    // found. The checks run in the order written below.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The card needs no lookup. A root that is not a MaterialCardView fails this cast with a
      // ClassCastException.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.createdBy;
      CreatedByView createdBy = ViewBindings.findChildViewById(rootView, id);
      if (createdBy == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root is passed twice, once as root and once as card.
      return new NoteInfoBinding((MaterialCardView) rootView, guideline, card, container, name,
          subtitle, author, date, status, createdBy, tag, description, count, footer);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NoteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view. parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.note_info, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
