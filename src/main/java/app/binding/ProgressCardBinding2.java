/*
 * Binds a progress card layout without data binding. bind looks up two inner cards, a container,
 * two linear progress indicators and four labels under a MaterialCardView root and holds them as
 * final fields. There is no inflate method, so the caller must already have the view tree.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.res.IdRes;

public final class ProgressCardBinding2 implements ViewBinding {
	/**
	 * Private, and exposed only through getRoot, which returns it as its MaterialCardView type.
	 */
	@NonNull
	private final MaterialCardView rootCard;
	@NonNull
	public final MaterialCardView cardFirst;
	@NonNull
	public final MaterialCardView cardSecond;
	@NonNull
	public final LinearLayout container;
	@NonNull
	public final LinearProgressIndicator progressFirst;
	@NonNull
	public final LinearProgressIndicator progressSecond;
	@NonNull
	public final TextView label1;
	@NonNull
	public final TextView label2;
	@NonNull
	public final TextView label3;
	@NonNull
	public final TextView label4;

	/**
	 * Takes every view by position; only bind calls it, after all nine child lookups have
	 * succeeded.
	 */
	private ProgressCardBinding2(@NonNull MaterialCardView rootCard,
		@NonNull MaterialCardView cardFirst,
		@NonNull MaterialCardView cardSecond,
		@NonNull LinearLayout container,
		@NonNull LinearProgressIndicator progressFirst,
		@NonNull LinearProgressIndicator progressSecond,
		@NonNull TextView label1,
		@NonNull TextView label2,
		@NonNull TextView label3,
		@NonNull TextView label4) {
		this.rootCard = rootCard;
		this.cardFirst = cardFirst;
		this.cardSecond = cardSecond;
		this.container = container;
		this.progressFirst = progressFirst;
		this.progressSecond = progressSecond;
		this.label1 = label1;
		this.label2 = label2;
		this.label3 = label3;
		this.label4 = label4;
	}

	@Override
	@NonNull
	public MaterialCardView getRoot() {
		return rootCard;
	}

	@NonNull
	public static ProgressCardBinding2 bind(@NonNull View rootView) {
		int id;
		// Lookups run in field order, and each sets id first, so the first missing view is the one
		// reported. If label2 and label4 are both absent, the message names label2.
		missingId: {
			id = IdRes.card_first;
			// findChildViewById searches the views under rootView, not rootView itself.
			MaterialCardView cardFirst = ViewBindings.findChildViewById(rootView, id);
			if (cardFirst == null) {
				break missingId;
			}

			id = IdRes.card_second;
			MaterialCardView cardSecond = ViewBindings.findChildViewById(rootView, id);
			if (cardSecond == null) {
				break missingId;
			}

			id = IdRes.container;
			LinearLayout container = ViewBindings.findChildViewById(rootView, id);
			if (container == null) {
				break missingId;
			}

			id = IdRes.progress_first;
			LinearProgressIndicator progressFirst = ViewBindings.findChildViewById(rootView, id);
			if (progressFirst == null) {
				break missingId;
			}

			id = IdRes.progress_second;
			LinearProgressIndicator progressSecond = ViewBindings.findChildViewById(rootView, id);
			if (progressSecond == null) {
				break missingId;
			}

			id = IdRes.label1;
			TextView label1 = ViewBindings.findChildViewById(rootView, id);
			if (label1 == null) {
				break missingId;
			}

			id = IdRes.label2;
			TextView label2 = ViewBindings.findChildViewById(rootView, id);
			if (label2 == null) {
				break missingId;
			}

			id = IdRes.label3;
			TextView label3 = ViewBindings.findChildViewById(rootView, id);
			if (label3 == null) {
				break missingId;
			}

			id = IdRes.label4;
			TextView label4 = ViewBindings.findChildViewById(rootView, id);
			if (label4 == null) {
				break missingId;
			}

			// The root is cast to MaterialCardView without a check, so binding a view of another
			// type throws ClassCastException.
			return new ProgressCardBinding2((MaterialCardView) rootView, cardFirst, cardSecond,
					container, progressFirst, progressSecond, label1, label2, label3, label4);
		}
		// Reached only through a break; getResourceName turns the saved id into its full resource
		// name for the NullPointerException message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
