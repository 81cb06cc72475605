/*
 * Binds a Team to the detail card. setDetail stores it and sets bit 0x1, and executeBindings
 * copies the team name, the description and a formatted user count into three text views.
 * invalidateAll uses bit 0x2 to force a full refresh. Both bits go through the same 0x3 mask, so
 * any pass that finds either bit set rewrites all three texts. Each method touches mDirtyFlags
 * only inside synchronized(this).
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.binding3.TextViewUtil;
import res.BR;
import app.ui.R;
import model.course.Team;

public class DetailCardBindingImpl extends DetailCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Views that have an id but no binding expression get fixed slots 4 to 6 in the array that
    // mapBindings fills.
    sViewsWithIds.put(R.id.info_footer_divider, 4);
    sViewsWithIds.put(R.id.info_tittle_text, 5);
    sViewsWithIds.put(R.id.info_divider, 6);
  }

  private long mDirtyFlags = -1L;
  public DetailCardBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
    // Seven slots, 0 through 6, matching the casts below.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 7, sIncludes, sViewsWithIds));
  }
  private DetailCardBindingImpl(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    // Slot 0 is the card root, slots 1 to 3 are the bound text views and slots 4 to 6 are the
    // id-only views; if the layout changes, these indexes must change with it.
    super(_bindingComponent, _root, 0
        , (MaterialCardView) _bindings[0]
        , (View) _bindings[6]
        , (TextView) _bindings[3]
        , (TextView) _bindings[5]
        , (TextView) _bindings[2]
        , (TextView) _bindings[1]
        , (View) _bindings[4]
        );
    // Only the views found through binding tags get their tags cleared; the id-only views keep
    // theirs.
    this.materialCard.setTag(null);
    this.infoTitle.setTag(null);
    this.infoBodyText.setTag(null);
    this.infoFooterText.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 means a full refresh and is not tied to any variable.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setDetail(@Nullable Team Detail) {
    this.mDetail = Detail;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of BR.detail on this binding; the views themselves update later, in
    // executeBindings.
    notifyPropertyChanged(BR.detail);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.detail == variableId) {
      setDetail((Team) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults are used when detail is null: a count of 0 and null strings.
    int detailUserCount = 0;
    java.lang.String detailTeamName = null;
    java.lang.String detailTeamDescription = null;
    Team detail = mDetail;
    java.lang.String infoTitleAndroidStringUserCountDetailUserCount = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // When detail is null, the count stays 0, so the title still shows user_count formatted
        // with 0, while the body and footer are cleared.
        if (detail != null) {
          // read detail.teamDescription
          detailTeamDescription = detail.getTeamDescription();
          // read detail.userCount
          detailUserCount = detail.getUserCount();
          // read detail.teamName
          detailTeamName = detail.getTeamName();
        }


        // read @string/user_count formatted with detail.userCount
        infoTitleAndroidStringUserCountDetailUserCount = this.infoTitle.getResources().getString(R.string.user_count, detailUserCount);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // setTextIfChanged skips setText when the new text matches the current text, so repeated
      // passes with the same team leave the views alone.
      TextViewUtil.setTextIfChanged(this.infoTitle, infoTitleAndroidStringUserCountDetailUserCount);
      TextViewUtil.setTextIfChanged(this.infoBodyText, detailTeamDescription);
      TextViewUtil.setTextIfChanged(this.infoFooterText, detailTeamName);
    }
  }
  /* flag mapping
      flag 0 (0x1L): detail
      flag 1 (0x2L): null
    flag mapping end*/
}
