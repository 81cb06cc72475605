/*
 * Fills the row's views as soon as each setter is called instead of deferring to executeBindings,
 * so the data-binding hooks below do nothing. The setters are independent: the picture decides
 * whether the initials show, and the name supplies them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.common.DateUtils2;
import estimate.DorvaVanStatusHistory;

/**
 * The binding of customer_item_layout, a quote's activity row: who did it (picture, else initials,
 * and name) and the status with its time.
 */
public class AvatarTextBindingImpl extends AvatarTextBinding {
  private final TextView statusText;

  public AvatarTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0, root.findViewById(com.selronia.android.manager.R.id.avatar),
        root.findViewById(com.selronia.android.manager.R.id.nameText),
        root.findViewById(com.selronia.android.manager.R.id.initialsText));
    // statusText is not among the views handed to the superclass, so it is looked up here.
    statusText = root.findViewById(com.selronia.android.manager.R.id.statusText);
    setRootTag(root);
  }

  @Override
  public void setImageUrl(final String imageUrl) {
    this.imageUrl = imageUrl;
    if (imageUrl == null) {
      // Clearing cancels any load still pending for a reused row, so an earlier person's picture
      // cannot arrive after the null.
      Glide.with(avatar).clear(avatar);
      avatar.setImageDrawable(null);
    } else {
      Glide.with(avatar).load(imageUrl).into(avatar);
    }
    initialsText.setVisibility(imageUrl == null ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setUser(final DorvaVanStatusHistory user) {
    this.user = user;
    statusText.setText(user == null ? null
        : user.getStatusName() + " · " + DateUtils2.formatUtcStringAsLocal(user.getCreatedAt()));
  }

  @Override
  public void setDisplayName(final String displayName) {
    this.displayName = displayName;
    nameText.setText(displayName);
    StringBuilder initials = new StringBuilder();
    // Takes the first letters of the first two words: "  ada  king lovelace" trims and splits to
    // ada, king, lovelace and gives "AK"; an empty or blank name splits to one empty word, which
    // the isEmpty check skips.
    for (String word : displayName == null ? new String[0] : displayName.trim().split("\\s+")) {
      if (!word.isEmpty() && initials.length() < 2) {
        initials.append(Character.toUpperCase(word.charAt(0)));
      }
    }
    initialsText.setText(initials);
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

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
