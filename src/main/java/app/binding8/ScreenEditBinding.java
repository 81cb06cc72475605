/*
 * Declares the data-binding class for the layout identified by CustomerBR.screen_edit. It holds
 * final references to the screen's toolbar, cards, text fields, input layouts, switches, lists and
 * a ViewStubProxy, and offers static bind methods that turn an existing inflated view into an
 * instance. Both bind overloads end in ViewDataBinding.bind with that layout id, which picks the
 * concrete subclass, and the result is cast to this type. The class declares no variables and
 * binds no data itself; that work is left to a subclass.
 */
package app.binding8;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import zuper.features.shared.mastertags.TagsView;

import app.resourceids.CustomerBR;

/**
 * Abstract, so instances always come from a subclass obtained through bind. Every field is public
 * and final, assigned once in the constructor and never changed afterwards.
 */
public abstract class ScreenEditBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * A ConstraintLayout helper that takes its position from the views it references and draws
   * nothing itself.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialCardView cardView1;

  @NonNull
  public final MaterialCardView cardView2;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  /**
   * An AutoCompleteTextView, which shows suggestions from an adapter as the user types; no adapter
   * is attached in this class.
   */
  @NonNull
  public final AutoCompleteTextView dropdownField;

  /**
   * Apart from stubProxy at the end, fields are declared in text order of their names, so
   * editText10 to editText12 sit between editText1 and editText2. The same holds for inputLayout
   * and textView, and the constructor takes these views in a different order.
   */
  @NonNull
  public final TextInputEditText editText1;

  @NonNull
  public final TextInputEditText editText10;

  @NonNull
  public final TextInputEditText editText11;

  @NonNull
  public final TextInputEditText editText12;

  @NonNull
  public final TextInputEditText editText2;

  @NonNull
  public final TextInputEditText editText3;

  @NonNull
  public final TextInputEditText editText4;

  @NonNull
  public final TextInputEditText editText5;

  @NonNull
  public final TextInputEditText editText6;

  @NonNull
  public final TextInputEditText editText7;

  @NonNull
  public final TextInputEditText editText8;

  @NonNull
  public final TextInputEditText editText9;

  /**
   * A FlexboxLayout, which can wrap its children onto further lines when a row runs out of space.
   */
  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextInputLayout inputLayout1;

  @NonNull
  public final TextInputLayout inputLayout10;

  @NonNull
  public final TextInputLayout inputLayout11;

  @NonNull
  public final TextInputLayout inputLayout12;

  @NonNull
  public final TextInputLayout inputLayout13;

  @NonNull
  public final TextInputLayout inputLayout14;

  @NonNull
  public final TextInputLayout inputLayout2;

  @NonNull
  public final TextInputLayout inputLayout3;

  @NonNull
  public final TextInputLayout inputLayout4;

  @NonNull
  public final TextInputLayout inputLayout5;

  @NonNull
  public final TextInputLayout inputLayout6;

  @NonNull
  public final TextInputLayout inputLayout7;

  @NonNull
  public final TextInputLayout inputLayout8;

  @NonNull
  public final TextInputLayout inputLayout9;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * No adapter is set in this class, so the list shows nothing until the code using the binding
   * supplies one.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwitchMaterial switch1;

  @NonNull
  public final SwitchMaterial switch2;

  @NonNull
  public final TagsView tagsView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Wraps a ViewStub rather than a finished view. The stub's layout is inflated only on request,
   * after which the proxy exposes the inflated root, so code must check isInflated before relying
   * on it.
   */
  @NonNull
  public final ViewStubProxy stubProxy;

  /**
   * Parameters arrive in a fixed positional order that differs from the field order above, for
   * example appBar, then barrier, then actionButton. A subclass must pass each view in this order:
   * swapping two views of the same type still compiles but binds them to the wrong fields.
   */
  protected ScreenEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, Barrier barrier, MaterialButton actionButton, MaterialCardView cardView1,
      MaterialCardView cardView2, ConstraintLayout constraintLayout1,
      AutoCompleteTextView dropdownField, TextInputEditText editText1,
      TextInputLayout inputLayout1, TextInputEditText editText2, TextInputLayout inputLayout2,
      TextInputLayout inputLayout3, TextInputEditText editText3, TextInputEditText editText4,
      TextInputEditText editText5, TextInputEditText editText6, TextInputEditText editText7,
      TextInputEditText editText8, TextInputLayout inputLayout4, TextInputLayout inputLayout5,
      TextInputEditText editText9, TextInputEditText editText10, TextInputEditText editText11,
      TextInputEditText editText12, TextInputLayout inputLayout6, ImageView imageView1,
      ImageView imageView2, ImageView imageView3, TextInputLayout inputLayout7,
      TextInputLayout inputLayout8, TextInputLayout inputLayout9, TextInputLayout inputLayout10,
      TextInputLayout inputLayout11, TextInputLayout inputLayout12, TextInputLayout inputLayout13,
      TextInputLayout inputLayout14, LinearLayout linearLayout1, LinearLayout linearLayout2,
      FlexboxLayout flexboxLayout, ConstraintLayout constraintLayout2, NestedScrollView scrollView,
      ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4,
      RecyclerView recyclerView, ViewStubProxy stubProxy, SwitchMaterial switch1,
      SwitchMaterial switch2, TagsView tagsView, TextView textView1, TextView textView2,
      TextView textView3, TextView textView4, TextView textView5, TextView textView6,
      TextView textView7, TextView textView8, TextView textView9, TextView textView10,
      TextView textView11, TextView textView12, TextView textView13, TextView textView14,
      TextView textView15, TextView textView16, TextView textView17, TextView textView18,
      TextView textView19, MaterialToolbar toolbar, RelativeLayout relativeLayout) {
    // Passes the binding component, the root and the number of observed local fields to
    // ViewDataBinding before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.barrier = barrier;
    this.actionButton = actionButton;
    this.cardView1 = cardView1;
    this.cardView2 = cardView2;
    this.constraintLayout1 = constraintLayout1;
    this.dropdownField = dropdownField;
    this.editText1 = editText1;
    this.inputLayout1 = inputLayout1;
    this.editText2 = editText2;
    this.inputLayout2 = inputLayout2;
    this.inputLayout3 = inputLayout3;
    this.editText3 = editText3;
    this.editText4 = editText4;
    this.editText5 = editText5;
    this.editText6 = editText6;
    this.editText7 = editText7;
    this.editText8 = editText8;
    this.inputLayout4 = inputLayout4;
    this.inputLayout5 = inputLayout5;
    this.editText9 = editText9;
    this.editText10 = editText10;
    this.editText11 = editText11;
    this.editText12 = editText12;
    this.inputLayout6 = inputLayout6;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.inputLayout7 = inputLayout7;
    this.inputLayout8 = inputLayout8;
    this.inputLayout9 = inputLayout9;
    this.inputLayout10 = inputLayout10;
    this.inputLayout11 = inputLayout11;
    this.inputLayout12 = inputLayout12;
    this.inputLayout13 = inputLayout13;
    this.inputLayout14 = inputLayout14;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.flexboxLayout = flexboxLayout;
    this.constraintLayout2 = constraintLayout2;
    this.scrollView = scrollView;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout4 = constraintLayout4;
    this.recyclerView = recyclerView;
    // Stores the proxy object itself, not the stub's content, so this field stays valid after the
    // stub is inflated.
    this.stubProxy = stubProxy;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.tagsView = tagsView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.toolbar = toolbar;
    // After this line every field has been assigned, so none is null after construction unless a
    // null argument was passed.
    this.relativeLayout = relativeLayout;
  }

  /**
   * Uses the process-wide default component from DataBindingUtil, which is null unless one was set
   * earlier.
   */
  public static ScreenEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass a component explicitly. The Deprecated mark only warns at compile
   * time; the method still works.
   */
  @Deprecated
  public static ScreenEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class the library builds for the view. The cast throws
    // ClassCastException if that binding is not a ScreenEditBinding.
    return (ScreenEditBinding) ViewDataBinding.bind(component, view, CustomerBR.screen_edit);
  }
}
