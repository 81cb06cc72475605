/*
 * Binds a User to a card, writing the full name into the title text and the role or email into the
 * subtitle. bindItem stores the user, sets dirty bit 1 under the lock and requests a rebind;
 * invalidateAll sets bit 2. executeBindings takes and clears the flags and rebuilds both strings
 * when either bit is set (mask 3). The profile image, barrier and trailing icon are mapped for
 * direct access but carry no bound values.
 */
package app.ui.binding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import res.BR;
import res.ViewIds;
import app.binding3.TextViewUtil;
import app.user.User;

public class CardBindingImpl extends SummaryCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Id-only views take slots 3 to 5. Slots 0 to 2 are the card root and the two texts, which
        // carry bound expressions.
        sViewsWithIds.put(ViewIds.profileImage, 3);
        sViewsWithIds.put(ViewIds.barrier, 4);
        sViewsWithIds.put(ViewIds.trailingIcon, 5);
    }

    // dirty flag
    private long mDirtyFlags = -1L;

    public CardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots in total, filled in one walk of the view tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Barrier) bindings[4]
                , (ImageView) bindings[5]
                , (MaterialCardView) bindings[0]
                , (ShapeableImageView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.cardView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 stands for a full refresh; it lies inside the mask 3 that executeBindings
            // tests.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void bindItem(@Nullable User item) {
        this.item = item;
        synchronized (this) {
            // Bit 1 marks the user as changed.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;
        synchronized (this){
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Holds the first name at first, then is overwritten with the joined full name.
        String fullName = null;
        // Field References
        String roleOrEmail;
        final User item = this.item;
        if ((dirtyFlags & 3L) != 0) {
            String lastName;
            if (item != null) {
                fullName = item.getFirstName();
                lastName = item.getLastName();
                roleOrEmail = item.getRoleOrEmail();
            } else {
                lastName = null;
                roleOrEmail = null;
            }
            // A space is added only when both parts exist. For example, first "X" with last "Y"
            // gives "X Y", first "X" with last null gives "X", and both null give "" after the
            // next line.
            final String firstNameSpace = fullName != null && lastName != null ? fullName + " " : (fullName != null ? fullName : "");
            // A null user therefore yields an empty title rather than null, while roleOrEmail
            // stays null.
            fullName = firstNameSpace + (lastName != null ? lastName : "");
        } else {
            roleOrEmail = null;
        }

        // View Ops
        if ((dirtyFlags & 3L) != 0) {
            // Both texts are written together whenever bit 1 or bit 2 was dirty, so a full refresh
            // also rewrites them.
            TextViewUtil.setTextIfChanged(this.titleText, fullName);
            TextViewUtil.setTextIfChanged(this.subtitleText, roleOrEmail);
        }
    }

}
