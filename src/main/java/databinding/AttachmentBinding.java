/*
 * A ViewDataBinding for the attachment row. The constructor looks up the five views once by id,
 * and setPropertyAttachment writes their text directly instead of through generated binding
 * expressions. Every data-binding hook is a no-op, so nothing is rebound later; the row changes
 * only when setPropertyAttachment is called again. bind wraps a root that is already inflated,
 * using the default component.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.property.PropertyAttachment;

/**
 * Data binding of item_attachment as a row of the property's attachments sheet binds it: the attachment shows its
 * file's name, who uploaded it and its open button; AttachmentItem sets the date (textCreatedAt, so the layout's
 * textUploadedAt stays hidden), the icon or picture and the tap.
 */
public class AttachmentBinding extends ViewDataBinding {

  public final ImageView imageThumbnail;

  public final MaterialButton moreButton;

  public final TextView textCreatedAt;

  public final TextView textFileName;

  public final TextView textUploadedBy;

  @Nullable
  private PropertyAttachment propertyAttachment;

  public AttachmentBinding(DataBindingComponent bindingComponent, View root) {
    // Zero local fields: the binding observes no observable objects, which is why onFieldChange
    // always returns false.
    super(bindingComponent, root, 0);
    // findViewById returns null when the root has no view with that id, so any of these fields can
    // be null for a layout without that view.
    this.imageThumbnail = root.findViewById(app.R.id.imageThumbnail);
    this.moreButton = root.findViewById(app.R.id.moreButton);
    this.textCreatedAt = root.findViewById(app.R.id.textCreatedAt);
    this.textFileName = root.findViewById(app.R.id.textFileName);
    this.textUploadedBy = root.findViewById(app.R.id.textUploadedBy);
  }

  public static AttachmentBinding bind(View root) {
    return new AttachmentBinding(DataBindingUtil.getDefaultComponent(), root);
  }

  public void setPropertyAttachment(@Nullable PropertyAttachment attachment) {
    this.propertyAttachment = attachment;
    textFileName.setText(attachment == null ? null : attachment.getFileName());
    // The uploader line is empty when there is no attachment or it has no creator; otherwise
    // uploaded_by is formatted with the creator's full name.
    textUploadedBy.setText(attachment == null || attachment.getCreatedBy() == null ? null
        : getRoot().getContext().getString(app.R.string.uploaded_by, attachment.getCreatedBy().getFullName()));
    // Made visible on every call, even for a null attachment.
    moreButton.setVisibility(View.VISIBLE);
    // textUploadedAt has no field here, so it is looked up again on each call and hidden every
    // time.
    getRoot().findViewById(app.R.id.textUploadedAt).setVisibility(View.GONE);
  }

  @Nullable
  public PropertyAttachment getPropertyAttachment() {
    return propertyAttachment;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Rejects every variable id, so nothing can be set through the generic API;
    // setPropertyAttachment is the only way to fill the row.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
