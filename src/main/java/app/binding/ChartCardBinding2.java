/*
 * Binds the chart card layout by mapping five views into an array and passing them to the
 * superclass constructor. After that it only tracks a dirty flag: executeBindings writes nothing
 * to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.dashboard.model.JobsByTeamUiModel;
import app.res.IdRes;
import zuper.features.shared.charts.HorizontalBarChart;

public class ChartCardBinding2 extends ChartBaseBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	private long dirtyFlags = -1L;

	/**
	 * mapBindings fills five slots. Slot 0 is the root card, which has no id entry, and slots 1 to
	 * 4 come from sViewsWithIds.
	 */
	public ChartCardBinding2(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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
			// Setting 2 marks everything stale. The constructor calls this, so a new binding
			// reports pending bindings until the first executeBindings resets the flag to 0.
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
	public void setState(JobsByTeamUiModel state) {
		// Stores the state without touching dirtyFlags or calling requestRebind.
		this.state = state;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	private ChartCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent,
				root,
				0,
				(HorizontalBarChart) bindings[3],
				(MaterialButton) bindings[4],
				(MaterialCardView) bindings[0],
				(LinearLayout) bindings[2],
				(ConstraintLayout) bindings[1]
		);
		// Clears the tag that mapBindings used to find the card, which has no id.
		this.card.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(IdRes.root, 1);
		sViewsWithIds.put(IdRes.container, 2);
		sViewsWithIds.put(IdRes.bar_chart, 3);
		sViewsWithIds.put(IdRes.button, 4);
	}
}
