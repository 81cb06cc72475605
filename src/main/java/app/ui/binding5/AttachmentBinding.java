package app.ui.binding5;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.remote.AssetAttachment;
import zuper.features.shared.common.CreatedByView;

/**
 * Data binding of item_attachment as an asset's attachment row binds it: the attachment shows its
 * file's name and, with its creator, the uploader's block (which holds the date too, so the layout's uploader and
 * date texts stay hidden); AttachmentItem sets the icon or picture, the uploader and the tap.
 */
public class AttachmentBinding extends ViewDataBinding {

  public final ImageView imageAttachment;

  public final LinearLayout layoutAttachment;

  public final CreatedByView createdByView;

  public final TextView textFileName;

  public AttachmentBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    this.imageAttachment = root.findViewById(app.R.id.imageAttachment);
    this.layoutAttachment = root.findViewById(app.R.id.layoutAttachment);
    this.createdByView = root.findViewById(app.R.id.createdByView);
    this.textFileName = root.findViewById(app.R.id.textFileName);
  }

  public static AttachmentBinding bind(View root) {
    return new AttachmentBinding(DataBindingUtil.getDefaultComponent(), root);
  }

  public void setAttachment(AssetAttachment attachment) {
    textFileName.setText(attachment == null ? null : attachment.getFileName());
    // The uploader's block shows where AttachmentItem binds it: for an attachment with its creator.
    createdByView.setVisibility(attachment != null && attachment.getCreatedBy() != null ? View.VISIBLE : View.GONE);
    for (int text : new int[] {app.R.id.textUploadedBy, app.R.id.textUploadedAt, app.R.id.textCreatedAt}) {
      getRoot().findViewById(text).setVisibility(View.GONE);
    }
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
