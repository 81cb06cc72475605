package databinding;

import android.view.View;

import androidx.annotation.Nullable;

import contract.ContractAttachment;

/**
 * The binding of a contract's attachment row (attachment_item): the file's name (its date shows with the uploader,
 * so the date row stays hidden); the list item sets the icon or picture, the uploader and the tap.
 */
public class AttachmentItemBindingImpl extends AttachmentItemBinding {

    public AttachmentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setContractAttachment(@Nullable ContractAttachment attachment) {
        super.setContractAttachment(attachment);
        nameText.setText(attachment == null ? null : attachment.getFileName());
        dateText.setVisibility(View.GONE);
    }
}
