/*
 * Binds the estimate stats card by mapping 22 views and handing them to StatsLayoutBinding. It
 * keeps a dirty flag, but executeBindings only clears it, and setViewModel only stores the model,
 * so no value reaches the labels from this class.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.jobs.EstimateStats;
import app.res.IdRes;

public class StatsDetailBinding extends StatsLayoutBinding {
	private static final IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	private long dirtyFlags = -1L;

	public StatsDetailBinding(DataBindingComponent bindingComponent, View root) {
		// Slot 0 is the root card, which has no id entry; slots 1 to 21 come from sViewsWithIds.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0L;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns 2 over the initial -1. The constructor calls this, so a new binding reports
			// pending work until executeBindings resets the flag to 0.
			dirtyFlags = 2;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void setViewModel(EstimateStats viewModel) {
		// Writes the protected field only; dirtyFlags and requestRebind are left untouched.
		mViewModel = viewModel;
	}


	private StatsDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow StatsLayoutBinding's parameter order, not slot order: label1 gets
		// bindings[15], the view with id value1, and label12 gets bindings[4], the view with id
		// value12.
		super(bindingComponent,
				root,
				0,
				(LinearLayout) bindings[13],
				(LinearLayout) bindings[9],
				(LinearLayout) bindings[19],
				(LinearLayout) bindings[16],
				(LinearLayout) bindings[6],
				(MaterialCardView) bindings[0],
				(LinearLayout) bindings[1],
				(LinearLayout) bindings[3],
				(LinearLayout) bindings[2],
				(LinearLayout) bindings[12],
				(TextView) bindings[15],
				(TextView) bindings[14],
				(TextView) bindings[11],
				(TextView) bindings[10],
				(TextView) bindings[18],
				(TextView) bindings[17],
				(TextView) bindings[8],
				(TextView) bindings[7],
				(TextView) bindings[21],
				(TextView) bindings[20],
				(TextView) bindings[5],
				(TextView) bindings[4]
		);
		// Clears the tag that mapBindings used to locate the root card.
		this.cardMain.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(IdRes.container, 1);
		sViewsWithIds.put(IdRes.row_eight, 2);
		sViewsWithIds.put(IdRes.row_seven, 3);
		sViewsWithIds.put(IdRes.value12, 4);
		sViewsWithIds.put(IdRes.value11, 5);
		sViewsWithIds.put(IdRes.row_five, 6);
		sViewsWithIds.put(IdRes.value8, 7);
		sViewsWithIds.put(IdRes.value7, 8);
		sViewsWithIds.put(IdRes.row_two, 9);
		sViewsWithIds.put(IdRes.value4, 10);
		sViewsWithIds.put(IdRes.value3, 11);
		sViewsWithIds.put(IdRes.row_nine, 12);
		sViewsWithIds.put(IdRes.row_one, 13);
		sViewsWithIds.put(IdRes.value2, 14);
		sViewsWithIds.put(IdRes.value1, 15);
		sViewsWithIds.put(IdRes.row_four, 16);
		sViewsWithIds.put(IdRes.value6, 17);
		sViewsWithIds.put(IdRes.value5, 18);
		sViewsWithIds.put(IdRes.row_three, 19);
		sViewsWithIds.put(IdRes.value10, 20);
		sViewsWithIds.put(IdRes.value9, 21);
	}

  /** The card sets its variables through their typed setters; none is set by id. */
  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so there is no observed field to react to.
    return false;
  }
}
