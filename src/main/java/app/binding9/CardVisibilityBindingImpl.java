/*
 * Drives the visibility of one container view from a nullable Boolean. setVisible stores the value
 * and marks a pending bit. Later, executeBindings copies and clears the pending bits under the
 * lock, then shows the container for true and sets it GONE for false or null. The constructor maps
 * three views, clears their tags and marks everything pending, so the first pass applies the
 * current value.
 */
package app.binding9;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.BR;
import app.R;

public class CardVisibilityBindingImpl extends CardVisibilityBindingBase {

  @Nullable
  private static final IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    // Slot 2 of the mapped bindings is the label, which is found by id rather than by tag. Slots 0
    // and 1 are the card and the container.
    viewIds.put(R.id.label, 2);
  }

  // views
  @NonNull
  private final View container;
  // state
  // 0x1: visible changed, 0x2: rebind everything
  private long pendingFlags = -1L;

  public CardVisibilityBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                   @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
  }

  private CardVisibilityBindingImpl(DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.card.MaterialCardView) bindings[0]
        , (android.widget.TextView) bindings[2]
    );
    this.card.setTag(null);
    this.container = (android.view.View) bindings[1];
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      pendingFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setVisible(@Nullable Boolean visible) {
    this.visible = visible;
    synchronized (this) {
      // OR-ing keeps a pending full rebind (0x2) from being lost.
      pendingFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.visible);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.visible == variableId) {
      setVisible((Boolean) variable);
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
    synchronized (this) {
      dirtyFlags = pendingFlags;
      // Clearing under the lock means a setVisible call racing this pass sets its bit again, so
      // that bit is kept for the next pass.
      pendingFlags = 0;
    }
    Boolean visibleValue = this.visible;
    int visibility = 0;

    if ((dirtyFlags & 0x3L) != 0) {
      // safeUnbox maps null to false, so visible = null ends as View.GONE.
      boolean boolean_visible = safeUnbox(visibleValue);

      if ((dirtyFlags & 0x3L) != 0) {
        if (boolean_visible) {
          dirtyFlags |= 0x8L;
        } else {
          dirtyFlags |= 0x4L;
        }
      }
      // read visible ? View.VISIBLE : View.GONE
      visibility = boolean_visible ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.container.setVisibility(visibility);
    }
  }

}
