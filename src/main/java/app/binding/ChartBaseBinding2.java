/*
 * Declares the views of a horizontal bar chart card (the chart, a button, the card, a container
 * and an inner ConstraintLayout) plus a ChartViewModel slot. Subclasses fill that slot through
 * setViewModel, and getViewModel reads it back.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.dashboard.model.ChartViewModel;
import zuper.features.shared.charts.HorizontalBarChart;

public abstract class ChartBaseBinding2 extends ViewDataBinding {
	@NonNull
	public final HorizontalBarChart chart;

	@NonNull
	public final MaterialButton button;

	@NonNull
	public final MaterialCardView card;

	@NonNull
	public final LinearLayout container;

	@NonNull
	public final ConstraintLayout root;

	/**
	 * Null until a subclass assigns it in setViewModel; nothing in this class writes it.
	 */
	protected ChartViewModel viewModel;

	protected ChartBaseBinding2(Object _bindingComponent,
		View _root,
		int _localFieldCount,
		HorizontalBarChart chart,
		MaterialButton button,
		MaterialCardView card,
		LinearLayout container,
		ConstraintLayout root) {
		super(_bindingComponent, _root, _localFieldCount);
		this.chart = chart;
		this.button = button;
		this.card = card;
		this.container = container;
		this.root = root;
	}

	@Nullable
	public ChartViewModel getViewModel() {
		return viewModel;
	}

	/**
	 * Implementations decide whether storing a model also marks bindings dirty and requests a
	 * rebind.
	 */
	public abstract void setViewModel(@Nullable ChartViewModel viewModel);
}
