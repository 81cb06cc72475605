/*
 * Binds the animated list layout by mapping six views, passing five of them to AnimatedListBinding
 * and keeping the root LinearLayout itself. It has no variables, so its dirty flag only records
 * that invalidateAll ran, and executeBindings just clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import app.res.IdRes;

public class InvoicesAdapter extends AnimatedListBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  private final LinearLayout rootLayout;

  // dirty flag
  private  long dirtyFlags = -1;
  public InvoicesAdapter(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Slot 0 is the root LinearLayout, which has no id entry; slots 1 to 5 come from
    // sViewsWithIds, so bindings[3] is the icon and bindings[5] the recycler.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private InvoicesAdapter(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (View) bindings[4], (ImageView) bindings[3],
          (LottieAnimationView) bindings[1], (RecyclerView) bindings[5], (TextView) bindings[2]);

      this.rootLayout = (LinearLayout) bindings[0];
      // Clears the tag that mapBindings used to locate the root.
      this.rootLayout.setTag(null);

      setRootTag(root);

      invalidateAll();
    }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
    @Override
    public void invalidateAll() {
      synchronized(this) {
        // Replaces the flags rather than ORing into them. The constructor reaches here, so
        // dirtyFlags goes from -1 to 1 and hasPendingBindings is true until the first
        // executeBindings.
        dirtyFlags = 0x1L;
      }
      requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdRes.animation,1);
    sViewsWithIds.put(IdRes.message,2);
    sViewsWithIds.put(IdRes.icon,3);
    sViewsWithIds.put(IdRes.placeholder,4);
    sViewsWithIds.put(IdRes.recycler,5);
  }
}
