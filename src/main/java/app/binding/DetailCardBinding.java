/*
 * Binds a detail card layout whose root is a MaterialCardView, resolving twenty-three child views
 * by id in one pass: an action button, header and body layouts, three rows, two columns, five
 * linear progress indicators and ten labels. The static bind method does every lookup and either
 * returns a fully populated binding or throws, so callers never get a binding with an absent view.
 * The private constructor only stores the resolved views. getRoot returns the card root, which
 * detailCard also refers to.
 */
package app.binding;

import android.view.View;

import app.res.IdRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailCardBinding implements ViewBinding {
    /**
     * Refers to the same view as detailCard; getRoot returns it typed as a MaterialCardView.
     */
    private final com.google.android.material.card.MaterialCardView rootView;
    public final com.google.android.material.button.MaterialButton actionButton;
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout bodyLayout;
    /**
     * Not a child lookup. bind fills it with the root itself, so it and rootView are one object.
     */
    public final com.google.android.material.card.MaterialCardView detailCard;
    public final androidx.constraintlayout.widget.ConstraintLayout firstRow;
    public final androidx.constraintlayout.widget.ConstraintLayout secondRow;
    public final androidx.constraintlayout.widget.ConstraintLayout thirdRow;
    public final android.widget.LinearLayout leftColumn;
    public final android.widget.LinearLayout rightColumn;
    /**
     * Each of the five indicators has its own id and must be a LinearProgressIndicator, or bind
     * fails at that indicator's cast.
     */
    public final com.google.android.material.progressindicator.LinearProgressIndicator progressOne;
    public final com.google.android.material.progressindicator.LinearProgressIndicator progressTwo;
    public final com.google.android.material.progressindicator.LinearProgressIndicator progressThree;
    public final com.google.android.material.progressindicator.LinearProgressIndicator progressFour;
    public final com.google.android.material.progressindicator.LinearProgressIndicator progressFive;
    /**
     * The ten labels are resolved last, from one to ten. A missing label is therefore reported
     * only if every layout and indicator before it was found.
     */
    public final android.widget.TextView labelOne;
    public final android.widget.TextView labelTwo;
    public final android.widget.TextView labelThree;
    public final android.widget.TextView labelFour;
    public final android.widget.TextView labelFive;
    public final android.widget.TextView labelSix;
    public final android.widget.TextView labelSeven;
    public final android.widget.TextView labelEight;
    public final android.widget.TextView labelNine;
    public final android.widget.TextView labelTen;

    /**
     * Receives views that bind has already null-checked and cast, and does no checks of its own.
     * The parameter order must match the argument order in bind, because many parameters share a
     * type and a swapped pair would still compile.
     */
    private DetailCardBinding(com.google.android.material.card.MaterialCardView rootView
        , com.google.android.material.button.MaterialButton actionButton
        , androidx.constraintlayout.widget.ConstraintLayout headerLayout
        , androidx.constraintlayout.widget.ConstraintLayout bodyLayout
        , com.google.android.material.card.MaterialCardView detailCard
        , androidx.constraintlayout.widget.ConstraintLayout firstRow
        , androidx.constraintlayout.widget.ConstraintLayout secondRow
        , androidx.constraintlayout.widget.ConstraintLayout thirdRow
        , android.widget.LinearLayout leftColumn
        , android.widget.LinearLayout rightColumn
        , com.google.android.material.progressindicator.LinearProgressIndicator progressOne
        , com.google.android.material.progressindicator.LinearProgressIndicator progressTwo
        , com.google.android.material.progressindicator.LinearProgressIndicator progressThree
        , com.google.android.material.progressindicator.LinearProgressIndicator progressFour
        , com.google.android.material.progressindicator.LinearProgressIndicator progressFive
        , android.widget.TextView labelOne
        , android.widget.TextView labelTwo
        , android.widget.TextView labelThree
        , android.widget.TextView labelFour
        , android.widget.TextView labelFive
        , android.widget.TextView labelSix
        , android.widget.TextView labelSeven
        , android.widget.TextView labelEight
        , android.widget.TextView labelNine
        , android.widget.TextView labelTen
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.detailCard = detailCard;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.progressOne = progressOne;
        this.progressTwo = progressTwo;
        this.progressThree = progressThree;
        this.progressFour = progressFour;
        this.progressFive = progressFive;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
    }

    @Override
    public com.google.android.material.card.MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Resolves the views in declaration order and leaves the labelled block at the first id that
     * finds nothing, so each call reports only one missing id even if several are absent. Each
     * cast follows its lookup directly, so a view of an unexpected type throws ClassCastException
     * before later ids are checked.
     */
    public static DetailCardBinding bind(View rootView) {
        // Reassigned before every lookup, so when the block is left it still holds the id whose
        // lookup failed.
        int viewId;
// Every null check breaks out of this block. Control cannot run off its end, because the block
// finishes with a return.
missingId: {

// ViewBindings.findChildViewById searches the root's descendants, not the root itself, which is
// why the card root is handled by a cast further down.
viewId = IdRes.button;
        android.view.View actionButton_ = ViewBindings.findChildViewById(rootView, viewId);
        if (actionButton_ == null) {
            break missingId;
        }
        com.google.android.material.button.MaterialButton actionButton = (com.google.android.material.button.MaterialButton) actionButton_;

// The header and body layouts are checked before the root cast, so their absence is reported even
// though the card itself needs no check.
viewId = IdRes.headerLayout;
        android.view.View headerLayout_ = ViewBindings.findChildViewById(rootView, viewId);
        if (headerLayout_ == null) {
            break missingId;
        }
        androidx.constraintlayout.widget.ConstraintLayout headerLayout = (androidx.constraintlayout.widget.ConstraintLayout) headerLayout_;

viewId = IdRes.bodyLayout;
        android.view.View bodyLayout_ = ViewBindings.findChildViewById(rootView, viewId);
        if (bodyLayout_ == null) {
            break missingId;
        }
        androidx.constraintlayout.widget.ConstraintLayout bodyLayout = (androidx.constraintlayout.widget.ConstraintLayout) bodyLayout_;

        // The root is cast rather than looked up. If the root is not a MaterialCardView, this
        // throws ClassCastException, and the return statement casts it again.
        com.google.android.material.card.MaterialCardView detailCard = (com.google.android.material.card.MaterialCardView) rootView;

// The three rows are checked in the order first, second, third. If both firstRow and thirdRow are
// absent, only IdRes.firstRow is named.
viewId = IdRes.firstRow;
        android.view.View firstRow_ = ViewBindings.findChildViewById(rootView, viewId);
        if (firstRow_ == null) {
            break missingId;
        }
        androidx.constraintlayout.widget.ConstraintLayout firstRow = (androidx.constraintlayout.widget.ConstraintLayout) firstRow_;

viewId = IdRes.secondRow;
        android.view.View secondRow_ = ViewBindings.findChildViewById(rootView, viewId);
        if (secondRow_ == null) {
            break missingId;
        }
        androidx.constraintlayout.widget.ConstraintLayout secondRow = (androidx.constraintlayout.widget.ConstraintLayout) secondRow_;

viewId = IdRes.thirdRow;
        android.view.View thirdRow_ = ViewBindings.findChildViewById(rootView, viewId);
        if (thirdRow_ == null) {
            break missingId;
        }
        androidx.constraintlayout.widget.ConstraintLayout thirdRow = (androidx.constraintlayout.widget.ConstraintLayout) thirdRow_;

// leftColumn and rightColumn are resolved from IdRes.rowLayout and IdRes.container and cast to
// LinearLayout. The views carrying those ids in this card must therefore be linear layouts.
viewId = IdRes.rowLayout;
        android.view.View leftColumn_ = ViewBindings.findChildViewById(rootView, viewId);
        if (leftColumn_ == null) {
            break missingId;
        }
        android.widget.LinearLayout leftColumn = (android.widget.LinearLayout) leftColumn_;

viewId = IdRes.container;
        android.view.View rightColumn_ = ViewBindings.findChildViewById(rootView, viewId);
        if (rightColumn_ == null) {
            break missingId;
        }
        android.widget.LinearLayout rightColumn = (android.widget.LinearLayout) rightColumn_;

// Progress indicators one to five are checked in turn. Each needs its own id to be present in the
// card.
viewId = IdRes.progressOne;
        android.view.View progressOne_ = ViewBindings.findChildViewById(rootView, viewId);
        if (progressOne_ == null) {
            break missingId;
        }
        com.google.android.material.progressindicator.LinearProgressIndicator progressOne = (com.google.android.material.progressindicator.LinearProgressIndicator) progressOne_;

viewId = IdRes.progressTwo;
        android.view.View progressTwo_ = ViewBindings.findChildViewById(rootView, viewId);
        if (progressTwo_ == null) {
            break missingId;
        }
        com.google.android.material.progressindicator.LinearProgressIndicator progressTwo = (com.google.android.material.progressindicator.LinearProgressIndicator) progressTwo_;

viewId = IdRes.progressThree;
        android.view.View progressThree_ = ViewBindings.findChildViewById(rootView, viewId);
        if (progressThree_ == null) {
            break missingId;
        }
        com.google.android.material.progressindicator.LinearProgressIndicator progressThree = (com.google.android.material.progressindicator.LinearProgressIndicator) progressThree_;

viewId = IdRes.progressFour;
        android.view.View progressFour_ = ViewBindings.findChildViewById(rootView, viewId);
        if (progressFour_ == null) {
            break missingId;
        }
        com.google.android.material.progressindicator.LinearProgressIndicator progressFour = (com.google.android.material.progressindicator.LinearProgressIndicator) progressFour_;

viewId = IdRes.progressFive;
        android.view.View progressFive_ = ViewBindings.findChildViewById(rootView, viewId);
        if (progressFive_ == null) {
            break missingId;
        }
        com.google.android.material.progressindicator.LinearProgressIndicator progressFive = (com.google.android.material.progressindicator.LinearProgressIndicator) progressFive_;

viewId = IdRes.labelOne;
        android.view.View labelOne_ = ViewBindings.findChildViewById(rootView, viewId);
        if (labelOne_ == null) {
            break missingId;
        }
        android.widget.TextView labelOne = (android.widget.TextView) labelOne_;

viewId = IdRes.labelTwo;
        android.view.View labelTwo_ = ViewBindings.findChildViewById(rootView, viewId);
        if (labelTwo_ == null) {
            break missingId;
        }
        android.widget.TextView labelTwo = (android.widget.TextView) labelTwo_;

viewId = IdRes.labelThree;
        android.view.View labelThree_ = ViewBindings.findChildViewById(rootView, viewId);
        if (labelThree_ == null) {
            break missingId;
        }
        android.widget.TextView labelThree = (android.widget.TextView) labelThree_;

viewId = IdRes.labelFour;
        android.view.View labelFour_ = ViewBindings.findChildViewById(rootView, viewId);
        if (labelFour_ == null) {
            break missingId;
        }
        android.widget.TextView labelFour = (android.widget.TextView) labelFour_;

viewId = IdRes.labelFive;
        android.view.View labelFive_ = ViewBindings.findChildViewById(rootView, viewId);
        if (labelFive_ == null) {
            break missingId;
        }
        android.widget.TextView labelFive = (android.widget.TextView) labelFive_;

viewId = IdRes.labelSix;
        android.view.View labelSix_ = ViewBindings.findChildViewById(rootView, viewId);
        if (labelSix_ == null) {
            break missingId;
        }
        android.widget.TextView labelSix = (android.widget.TextView) labelSix_;

viewId = IdRes.labelSeven;
        android.view.View labelSeven_ = ViewBindings.findChildViewById(rootView, viewId);
        if (labelSeven_ == null) {
            break missingId;
        }
        android.widget.TextView labelSeven = (android.widget.TextView) labelSeven_;

viewId = IdRes.labelEight;
        android.view.View labelEight_ = ViewBindings.findChildViewById(rootView, viewId);
        if (labelEight_ == null) {
            break missingId;
        }
        android.widget.TextView labelEight = (android.widget.TextView) labelEight_;

viewId = IdRes.labelNine;
        android.view.View labelNine_ = ViewBindings.findChildViewById(rootView, viewId);
        if (labelNine_ == null) {
            break missingId;
        }
        android.widget.TextView labelNine = (android.widget.TextView) labelNine_;

// labelTen is the last failure that can be reached: all twenty-two earlier lookups must already
// have succeeded.
viewId = IdRes.labelTen;
        android.view.View labelTen_ = ViewBindings.findChildViewById(rootView, viewId);
        if (labelTen_ == null) {
            break missingId;
        }
        android.widget.TextView labelTen = (android.widget.TextView) labelTen_;

        // Reached only when all twenty-three lookups returned views. The root is passed once as
        // rootView and a second time through detailCard.
        return new DetailCardBinding((com.google.android.material.card.MaterialCardView) rootView
            ,actionButton
            ,headerLayout
            ,bodyLayout
            ,detailCard
            ,firstRow
            ,secondRow
            ,thirdRow
            ,leftColumn
            ,rightColumn
            ,progressOne
            ,progressTwo
            ,progressThree
            ,progressFour
            ,progressFive
            ,labelOne
            ,labelTwo
            ,labelThree
            ,labelFour
            ,labelFive
            ,labelSix
            ,labelSeven
            ,labelEight
            ,labelNine
            ,labelTen
           );
}
        // Runs only after a break. getResourceName turns the failing id into its full resource
        // name for the message, and the failure is thrown as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }
}
