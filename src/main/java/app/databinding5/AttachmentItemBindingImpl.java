package app.databinding5;

import android.view.View;

import androidx.annotation.Nullable;

import app.property.PropertyAttachment;

/**
 * The binding of a property's attachment row (item_attachment): the file's name and who uploaded it,
 * and its open button (which the adapter wires); the adapter sets the date (textUploadedAt, so the
 * layout's textCreatedAt stays hidden), the icon or picture and the tap.
 */
public class AttachmentItemBindingImpl extends AttachmentItemBinding {

    public AttachmentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setAttachment(@Nullable PropertyAttachment attachment) {
        super.setAttachment(attachment);
        textFileName.setText(attachment == null ? null : attachment.getFileName());
        textUploadedBy.setText(attachment == null || attachment.getCreatedBy() == null ? null
                : getRoot().getContext().getString(app.R.string.uploaded_by, attachment.getCreatedBy().getFullName()));
        btnActions.setVisibility(View.VISIBLE);
        textCreatedAt.setVisibility(View.GONE);
    }
}
