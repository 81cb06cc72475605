/*
 * View binding for the lottie_item layout. inflate builds the view tree and passes it to bind,
 * which finds the animation view, the indicator bar and the title text by ID. bind stores them
 * with the root in final fields, and the binding exists only if all three views are found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import jobsui.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LottieItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LottieAnimationView lottieView;

    public final ConstraintLayout lottieindicationbarView;

    public final TextView titleText;

    private LottieItemBinding(LinearLayout rootView,
                             LottieAnimationView lottieView, ConstraintLayout lottieindicationbarView, TextView titleText) {
        this.rootView = rootView;

        this.lottieView = lottieView;

        this.lottieindicationbarView = lottieindicationbarView;

        this.titleText = titleText;

    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LottieItemBinding inflate(LayoutInflater inflater,
                                                   ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout parameters, then
        // adds the view itself when asked. A true flag with a null parent throws a
        // NullPointerException from addView.
        View root = inflater.inflate(R.layout.lottie_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LottieItemBinding.bind(root);
    }

    public static LottieItemBinding bind(View rootView) {
        int id;
        missingId: {
            // id is set before each lookup, so after a break out of the labeled block it names the
            // first view that was not found.
            id = R.id.lottieView;
            LottieAnimationView lottieView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }
            id = R.id.lottieindicationbarView;
            ConstraintLayout lottieindicationbarView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (lottieindicationbarView == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast assumes the top-level view of the layout is a LinearLayout.
            return new LottieItemBinding((LinearLayout) rootView, lottieView,
                    lottieindicationbarView, titleText);
        }
        // Resolves the missing ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


}
