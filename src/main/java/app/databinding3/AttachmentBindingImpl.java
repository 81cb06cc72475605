package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;

import estimate.DorvaVanAttachment;

/**
 * The binding of a quote's or invoice's attachment row (item_estimate_invoice_attachment): the
 * file's name; the list item sets the icon or picture and the tap.
 */
public class AttachmentBindingImpl extends AttachmentBinding {

    public AttachmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setAttachment(@Nullable DorvaVanAttachment attachment) {
        super.setAttachment(attachment);
        textFileName.setText(attachment == null ? null : attachment.getFileName());
    }
}
