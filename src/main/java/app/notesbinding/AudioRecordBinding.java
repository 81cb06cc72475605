/*
 * Gives typed access to the recording dialog's root, record and send buttons, timer and wave view.
 * inflate() builds the view tree, and the private constructor looks up each child once by id.
 */
package app.notesbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.notes.AudioWaveView;
import com.google.android.material.button.MaterialButton;

/** The view binding of layout/audio_record.xml (the audio recording dialog). */
public final class AudioRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageButton recordButton;
  @NonNull
  public final MaterialButton sendButton;
  @NonNull
  public final Chronometer timer;
  @NonNull
  public final AudioWaveView waveView;

  private AudioRecordBinding(@NonNull View root) {
    // Throws ClassCastException unless the layout's root is a LinearLayout.
    this.rootView = (LinearLayout) root;
    // Each child is looked up beneath the inflated root, by the ids of that layout.
    this.recordButton = root.findViewById(com.selronia.android.manager.R.id.recordButton);
    this.sendButton = root.findViewById(com.selronia.android.manager.R.id.sendButton);
    this.timer = root.findViewById(com.selronia.android.manager.R.id.timer);
    this.waveView = root.findViewById(com.selronia.android.manager.R.id.waveView);
  }

  /** The layout's views are all framework, material or app classes: nothing to set up before inflating. */
  public static void ensureInitialized(@NonNull LayoutInflater inflater) {
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the view detached while the parent, if given, still supplies its layout
    // params; it is attached below only on request.
    View root = inflater.inflate(com.selronia.android.manager.R.layout.audio_record, parent, false);
    // Here parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return new AudioRecordBinding(root);
  }
}
