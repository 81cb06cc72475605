/*
 * Declares the abstract data-binding base for a layout holding an included UserHeaderBaseBinding
 * and two TextViews, plus two bindable variables of types Note and User. Subclasses implement the
 * two setters. The constructor stores its actionBar argument in the layoutNoteHeader field.
 */
package app.binding9;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.note.Note;
import app.user.User;

public abstract class ViewStateBinding extends ViewDataBinding {
  protected app.note.Note analysisState;

  protected app.user.User imageState;

  public final UserHeaderBaseBinding layoutNoteHeader;

  public final TextView counterText;

  public final TextView hintText;

  protected ViewStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UserHeaderBaseBinding actionBar, TextView counterText, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutNoteHeader = actionBar;
    this.counterText = counterText;
    this.hintText = hintText;
  }

  public abstract void setAnalysisSource(Note analysisSource);

  public abstract void setImageSource(User imageSource);
}
