/*
 * Binds the photo editor screen, whose root is a CoordinatorLayout, to one public final field per
 * child view: color pickers, buttons, a text input, tool icons, panels of several layout types,
 * the PhotoEditorView canvas, a progress bar, seek bars with their labels, and the toolbar. bind
 * is the only way to create an instance. It looks the views up one by one in a fixed order and,
 * once every lookup succeeds, passes them all to the private constructor in the same order. If any
 * ID is absent it stops at that ID and throws, so no partly filled binding is ever returned.
 */
package app.binding9;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import zuper.features.shared.imageeditor.SeekColorPicker;

public final class PhotoEditorFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; its CoordinatorLayout type comes from the cast in bind, not from
   * a lookup.
   */
  private final CoordinatorLayout rootView;

  /**
   * Each view field is public and final, so callers read the views directly and none can be
   * replaced after bind.
   */
  public final SeekColorPicker primaryColorPicker;

  public final MaterialButton applyButton;

  public final MaterialButton cancelButton;

  public final SeekColorPicker secondaryColorPicker;

  public final EditText textInput;

  /**
   * A ConstraintLayout Group is itself a View, which is why it can be found and typed like the
   * other children.
   */
  public final Group toolGroup;

  public final ImageView imageTextTool;

  public final ImageView imageShapeTool;

  public final ImageView imageEraseTool;

  public final ImageView imageCropTool;

  public final ImageView imageFilterTool;

  public final LinearLayout panelFirst;

  public final ConstraintLayout panelSecond;

  public final LinearLayout panelThird;

  public final RelativeLayout panelFourth;

  public final LinearLayout panelFifth;

  public final LinearLayout panelSixth;

  public final ImageView iconSeven;

  public final ConstraintLayout panelSeventh;

  public final ConstraintLayout panelEighth;

  public final ImageView iconNine;

  public final ConstraintLayout panelTenth;

  public final ImageView iconTen;

  public final ImageView iconEleven;

  public final ImageView iconTwelve;

  public final ImageView iconThirteen;

  public final LinearLayout panelEleventh;

  public final ConstraintLayout panelTwelfth;

  public final LinearLayout panelThirteenth;

  public final ImageView iconFourteen;

  public final ImageView iconFifteen;

  public final ImageView iconSixteen;

  public final ImageView iconSeventeen;

  public final ImageView iconEighteen;

  public final ImageView iconNineteen;

  /**
   * The photo editor library's canvas view; like the other fields it is only a reference into the
   * tree under rootView.
   */
  public final PhotoEditorView photoEditorView;

  public final ProgressBar loadingProgress;

  public final SeekColorPicker thirdColorPicker;

  public final AppCompatSeekBar brushSizeSeekBar;

  public final TextView brushSizeLabel;

  public final AppCompatSeekBar opacitySeekBar;

  public final TextView opacityLabel;

  public final TextView exposureLabel;

  public final TextView rotateLabel;

  public final TextView skewLabel;

  public final TextView contrastLabel;

  public final TextView brightnessLabel;

  public final TextView saturationLabel;

  public final TextView hueLabel;

  public final TextView warmthLabel;

  public final TextView sharpnessLabel;

  public final TextView vignetteLabel;

  public final TextView grainLabel;

  public final TextView fadeLabel;

  public final TextView shadowsLabel;

  public final TextView highlightsLabel;

  public final TextView temperatureLabel;

  public final TextView tintLabel;

  public final MaterialToolbar mainToolbar;

  /**
   * Private, so instances come only from bind, and the parameter list mirrors the field list one
   * to one. Runs of neighbouring parameters share a type, such as the ImageView icons or the
   * TextView labels, so two swapped arguments still compile but leave each field pointing at the
   * other view.
   */
  private PhotoEditorFragmentBinding(CoordinatorLayout rootView,
      SeekColorPicker primaryColorPicker, MaterialButton applyButton,
      MaterialButton cancelButton, SeekColorPicker secondaryColorPicker,
      EditText textInput, Group toolGroup, ImageView imageTextTool,
      ImageView imageShapeTool, ImageView imageEraseTool,
      ImageView imageCropTool, ImageView imageFilterTool,
      LinearLayout panelFirst, ConstraintLayout panelSecond,
      LinearLayout panelThird, RelativeLayout panelFourth,
      LinearLayout panelFifth, LinearLayout panelSixth,
      ImageView iconSeven, ConstraintLayout panelSeventh,
      ConstraintLayout panelEighth, ImageView iconNine,
      ConstraintLayout panelTenth, ImageView iconTen,
      ImageView iconEleven, ImageView iconTwelve,
      ImageView iconThirteen, LinearLayout panelEleventh,
      ConstraintLayout panelTwelfth, LinearLayout panelThirteenth,
      ImageView iconFourteen, ImageView iconFifteen,
      ImageView iconSixteen, ImageView iconSeventeen,
      ImageView iconEighteen, ImageView iconNineteen,
      PhotoEditorView photoEditorView, ProgressBar loadingProgress,
      SeekColorPicker thirdColorPicker, AppCompatSeekBar brushSizeSeekBar,
      TextView brushSizeLabel, AppCompatSeekBar opacitySeekBar,
      TextView opacityLabel, TextView exposureLabel, TextView rotateLabel,
      TextView skewLabel, TextView contrastLabel, TextView brightnessLabel,
      TextView saturationLabel, TextView hueLabel, TextView warmthLabel,
      TextView sharpnessLabel, TextView vignetteLabel,
      TextView grainLabel, TextView fadeLabel, TextView shadowsLabel,
      TextView highlightsLabel, TextView temperatureLabel,
      TextView tintLabel, MaterialToolbar mainToolbar) {
    // Plain assignments with no checks: null and type checks have already happened in bind.
    this.rootView = rootView;
    this.primaryColorPicker = primaryColorPicker;
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
    this.secondaryColorPicker = secondaryColorPicker;
    this.textInput = textInput;
    this.toolGroup = toolGroup;
    this.imageTextTool = imageTextTool;
    this.imageShapeTool = imageShapeTool;
    this.imageEraseTool = imageEraseTool;
    this.imageCropTool = imageCropTool;
    this.imageFilterTool = imageFilterTool;
    this.panelFirst = panelFirst;
    this.panelSecond = panelSecond;
    this.panelThird = panelThird;
    this.panelFourth = panelFourth;
    this.panelFifth = panelFifth;
    this.panelSixth = panelSixth;
    this.iconSeven = iconSeven;
    this.panelSeventh = panelSeventh;
    this.panelEighth = panelEighth;
    this.iconNine = iconNine;
    this.panelTenth = panelTenth;
    this.iconTen = iconTen;
    this.iconEleven = iconEleven;
    this.iconTwelve = iconTwelve;
    this.iconThirteen = iconThirteen;
    this.panelEleventh = panelEleventh;
    this.panelTwelfth = panelTwelfth;
    this.panelThirteenth = panelThirteenth;
    this.iconFourteen = iconFourteen;
    this.iconFifteen = iconFifteen;
    this.iconSixteen = iconSixteen;
    this.iconSeventeen = iconSeventeen;
    this.iconEighteen = iconEighteen;
    this.iconNineteen = iconNineteen;
    this.photoEditorView = photoEditorView;
    this.loadingProgress = loadingProgress;
    this.thirdColorPicker = thirdColorPicker;
    this.brushSizeSeekBar = brushSizeSeekBar;
    this.brushSizeLabel = brushSizeLabel;
    this.opacitySeekBar = opacitySeekBar;
    this.opacityLabel = opacityLabel;
    this.exposureLabel = exposureLabel;
    this.rotateLabel = rotateLabel;
    this.skewLabel = skewLabel;
    this.contrastLabel = contrastLabel;
    this.brightnessLabel = brightnessLabel;
    this.saturationLabel = saturationLabel;
    this.hueLabel = hueLabel;
    this.warmthLabel = warmthLabel;
    this.sharpnessLabel = sharpnessLabel;
    this.vignetteLabel = vignetteLabel;
    this.grainLabel = grainLabel;
    this.fadeLabel = fadeLabel;
    this.shadowsLabel = shadowsLabel;
    this.highlightsLabel = highlightsLabel;
    this.temperatureLabel = temperatureLabel;
    this.tintLabel = tintLabel;
    this.mainToolbar = mainToolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    // Returns the same view that was passed to bind, now typed as CoordinatorLayout.
    return rootView;
  }

  /**
   * Expects the root of the photo editor layout. Each lookup walks the tree under it, so a full
   * bind performs 59 separate searches, one per field.
   */
  public static PhotoEditorFragmentBinding bind(View rootView) {
    int id;
    // id is declared outside the labeled block so it survives the break and still holds the ID
    // being looked up when a search fails.
    missingId: {
      // Lookup order decides which missing view is reported. If both primaryColorPicker and
      // mainToolbar were absent, the exception would name primaryColorPicker, because the first
      // failed check breaks out before later IDs are tried.
      id = app.res.ViewIds.primaryColorPicker;
      // findChildViewById checks the root's children and their subtrees but never the root itself,
      // and it returns the first match it meets, so an ID repeated inside the layout binds to
      // whichever copy is found first.
      SeekColorPicker primaryColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (primaryColorPicker == null) {
        break missingId;
      }

      id = app.res.ViewIds.applyButton;
      // The generic result is cast to the declared local type on assignment, so a view with this
      // ID but of another class throws ClassCastException here rather than yielding null.
      MaterialButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = app.res.ViewIds.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = app.res.ViewIds.secondaryColorPicker;
      SeekColorPicker secondaryColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (secondaryColorPicker == null) {
        break missingId;
      }

      id = app.res.ViewIds.textInput;
      EditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = app.res.ViewIds.toolGroup;
      Group toolGroup = ViewBindings.findChildViewById(rootView, id);
      if (toolGroup == null) {
        break missingId;
      }

      id = app.res.ViewIds.imageTextTool;
      // The five tool icons are checked one after another; a missing one stops the chain before
      // any panel is searched.
      ImageView imageTextTool = ViewBindings.findChildViewById(rootView, id);
      if (imageTextTool == null) {
        break missingId;
      }

      id = app.res.ViewIds.imageShapeTool;
      ImageView imageShapeTool = ViewBindings.findChildViewById(rootView, id);
      if (imageShapeTool == null) {
        break missingId;
      }

      id = app.res.ViewIds.imageEraseTool;
      ImageView imageEraseTool = ViewBindings.findChildViewById(rootView, id);
      if (imageEraseTool == null) {
        break missingId;
      }

      id = app.res.ViewIds.imageCropTool;
      ImageView imageCropTool = ViewBindings.findChildViewById(rootView, id);
      if (imageCropTool == null) {
        break missingId;
      }

      id = app.res.ViewIds.imageFilterTool;
      ImageView imageFilterTool = ViewBindings.findChildViewById(rootView, id);
      if (imageFilterTool == null) {
        break missingId;
      }

      id = app.res.ViewIds.panelFirst;
      // The panel lookups use different container types: LinearLayout, ConstraintLayout and
      // RelativeLayout. Each declared type must match the class inflated for that ID or be a
      // superclass of it.
      LinearLayout panelFirst = ViewBindings.findChildViewById(rootView, id);
      if (panelFirst == null) {
        break missingId;
      }

      id = app.res.ViewIds.panelSecond;
      ConstraintLayout panelSecond = ViewBindings.findChildViewById(rootView, id);
      if (panelSecond == null) {
        break missingId;
      }

      id = app.res.ViewIds.panelThird;
      LinearLayout panelThird = ViewBindings.findChildViewById(rootView, id);
      if (panelThird == null) {
        break missingId;
      }

      id = app.res.ViewIds.panelFourth;
      RelativeLayout panelFourth = ViewBindings.findChildViewById(rootView, id);
      if (panelFourth == null) {
        break missingId;
      }

      id = app.res.ViewIds.panelFifth;
      LinearLayout panelFifth = ViewBindings.findChildViewById(rootView, id);
      if (panelFifth == null) {
        break missingId;
      }

      id = app.res.ViewIds.panelSixth;
      LinearLayout panelSixth = ViewBindings.findChildViewById(rootView, id);
      if (panelSixth == null) {
        break missingId;
      }

      id = app.res.ViewIds.iconSeven;
      // Icons and panels are interleaved here, and the same order is repeated in the constructor
      // call so that each argument lines up with its parameter.
      ImageView iconSeven = ViewBindings.findChildViewById(rootView, id);
      if (iconSeven == null) {
        break missingId;
      }

      id = app.res.ViewIds.panelSeventh;
      ConstraintLayout panelSeventh = ViewBindings.findChildViewById(rootView, id);
      if (panelSeventh == null) {
        break missingId;
      }

      id = app.res.ViewIds.panelEighth;
      ConstraintLayout panelEighth = ViewBindings.findChildViewById(rootView, id);
      if (panelEighth == null) {
        break missingId;
      }

      id = app.res.ViewIds.iconNine;
      ImageView iconNine = ViewBindings.findChildViewById(rootView, id);
      if (iconNine == null) {
        break missingId;
      }

      id = app.res.ViewIds.panelTenth;
      ConstraintLayout panelTenth = ViewBindings.findChildViewById(rootView, id);
      if (panelTenth == null) {
        break missingId;
      }

      id = app.res.ViewIds.iconTen;
      ImageView iconTen = ViewBindings.findChildViewById(rootView, id);
      if (iconTen == null) {
        break missingId;
      }

      id = app.res.ViewIds.iconEleven;
      ImageView iconEleven = ViewBindings.findChildViewById(rootView, id);
      if (iconEleven == null) {
        break missingId;
      }

      id = app.res.ViewIds.iconTwelve;
      ImageView iconTwelve = ViewBindings.findChildViewById(rootView, id);
      if (iconTwelve == null) {
        break missingId;
      }

      id = app.res.ViewIds.iconThirteen;
      ImageView iconThirteen = ViewBindings.findChildViewById(rootView, id);
      if (iconThirteen == null) {
        break missingId;
      }

      id = app.res.ViewIds.panelEleventh;
      LinearLayout panelEleventh = ViewBindings.findChildViewById(rootView, id);
      if (panelEleventh == null) {
        break missingId;
      }

      id = app.res.ViewIds.panelTwelfth;
      ConstraintLayout panelTwelfth = ViewBindings.findChildViewById(rootView, id);
      if (panelTwelfth == null) {
        break missingId;
      }

      id = app.res.ViewIds.panelThirteenth;
      LinearLayout panelThirteenth = ViewBindings.findChildViewById(rootView, id);
      if (panelThirteenth == null) {
        break missingId;
      }

      // The six lookups from iconFourteen to iconNineteen all share the ImageView type, so only
      // the ID, not the type, tells them apart.
      id = app.res.ViewIds.iconFourteen;
      ImageView iconFourteen = ViewBindings.findChildViewById(rootView, id);
      if (iconFourteen == null) {
        break missingId;
      }

      id = app.res.ViewIds.iconFifteen;
      ImageView iconFifteen = ViewBindings.findChildViewById(rootView, id);
      if (iconFifteen == null) {
        break missingId;
      }

      id = app.res.ViewIds.iconSixteen;
      ImageView iconSixteen = ViewBindings.findChildViewById(rootView, id);
      if (iconSixteen == null) {
        break missingId;
      }

      id = app.res.ViewIds.iconSeventeen;
      ImageView iconSeventeen = ViewBindings.findChildViewById(rootView, id);
      if (iconSeventeen == null) {
        break missingId;
      }

      id = app.res.ViewIds.iconEighteen;
      ImageView iconEighteen = ViewBindings.findChildViewById(rootView, id);
      if (iconEighteen == null) {
        break missingId;
      }

      id = app.res.ViewIds.iconNineteen;
      ImageView iconNineteen = ViewBindings.findChildViewById(rootView, id);
      if (iconNineteen == null) {
        break missingId;
      }

      id = app.res.ViewIds.photoEditorView;
      // The canvas is checked like any other child; a layout without it fails here even though
      // every earlier view was found.
      PhotoEditorView photoEditorView = ViewBindings.findChildViewById(rootView, id);
      if (photoEditorView == null) {
        break missingId;
      }

      id = app.res.ViewIds.loadingProgress;
      // Found once at bind time; the binding stores only the reference, and any later change to
      // the bar's state goes through that reference.
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = app.res.ViewIds.thirdColorPicker;
      SeekColorPicker thirdColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (thirdColorPicker == null) {
        break missingId;
      }

      id = app.res.ViewIds.brushSizeSeekBar;
      // Typed as AppCompatSeekBar, so the inflated view must be that class or a subclass; a view
      // with this ID of another SeekBar class fails the cast.
      AppCompatSeekBar brushSizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (brushSizeSeekBar == null) {
        break missingId;
      }

      id = app.res.ViewIds.brushSizeLabel;
      TextView brushSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (brushSizeLabel == null) {
        break missingId;
      }

      id = app.res.ViewIds.opacitySeekBar;
      AppCompatSeekBar opacitySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (opacitySeekBar == null) {
        break missingId;
      }

      id = app.res.ViewIds.opacityLabel;
      TextView opacityLabel = ViewBindings.findChildViewById(rootView, id);
      if (opacityLabel == null) {
        break missingId;
      }

      id = app.res.ViewIds.exposureLabel;
      // From here to tintLabel every lookup expects a TextView, so any TextView subclass with the
      // right ID passes.
      TextView exposureLabel = ViewBindings.findChildViewById(rootView, id);
      if (exposureLabel == null) {
        break missingId;
      }

      id = app.res.ViewIds.rotateLabel;
      TextView rotateLabel = ViewBindings.findChildViewById(rootView, id);
      if (rotateLabel == null) {
        break missingId;
      }

      id = app.res.ViewIds.skewLabel;
      TextView skewLabel = ViewBindings.findChildViewById(rootView, id);
      if (skewLabel == null) {
        break missingId;
      }

      id = app.res.ViewIds.contrastLabel;
      TextView contrastLabel = ViewBindings.findChildViewById(rootView, id);
      if (contrastLabel == null) {
        break missingId;
      }

      id = app.res.ViewIds.brightnessLabel;
      TextView brightnessLabel = ViewBindings.findChildViewById(rootView, id);
      if (brightnessLabel == null) {
        break missingId;
      }

      id = app.res.ViewIds.saturationLabel;
      TextView saturationLabel = ViewBindings.findChildViewById(rootView, id);
      if (saturationLabel == null) {
        break missingId;
      }

      id = app.res.ViewIds.hueLabel;
      TextView hueLabel = ViewBindings.findChildViewById(rootView, id);
      if (hueLabel == null) {
        break missingId;
      }

      id = app.res.ViewIds.warmthLabel;
      TextView warmthLabel = ViewBindings.findChildViewById(rootView, id);
      if (warmthLabel == null) {
        break missingId;
      }

      id = app.res.ViewIds.sharpnessLabel;
      TextView sharpnessLabel = ViewBindings.findChildViewById(rootView, id);
      if (sharpnessLabel == null) {
        break missingId;
      }

      id = app.res.ViewIds.vignetteLabel;
      TextView vignetteLabel = ViewBindings.findChildViewById(rootView, id);
      if (vignetteLabel == null) {
        break missingId;
      }

      id = app.res.ViewIds.grainLabel;
      TextView grainLabel = ViewBindings.findChildViewById(rootView, id);
      if (grainLabel == null) {
        break missingId;
      }

      id = app.res.ViewIds.fadeLabel;
      TextView fadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (fadeLabel == null) {
        break missingId;
      }

      id = app.res.ViewIds.shadowsLabel;
      TextView shadowsLabel = ViewBindings.findChildViewById(rootView, id);
      if (shadowsLabel == null) {
        break missingId;
      }

      id = app.res.ViewIds.highlightsLabel;
      TextView highlightsLabel = ViewBindings.findChildViewById(rootView, id);
      if (highlightsLabel == null) {
        break missingId;
      }

      id = app.res.ViewIds.temperatureLabel;
      TextView temperatureLabel = ViewBindings.findChildViewById(rootView, id);
      if (temperatureLabel == null) {
        break missingId;
      }

      id = app.res.ViewIds.tintLabel;
      TextView tintLabel = ViewBindings.findChildViewById(rootView, id);
      if (tintLabel == null) {
        break missingId;
      }

      id = app.res.ViewIds.mainToolbar;
      // The toolbar is the last lookup, so reaching the constructor call below means every one of
      // the 59 IDs was found.
      MaterialToolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      // The root cast happens only after all children are found, so a root that is not a
      // CoordinatorLayout fails with ClassCastException and never with the missing-ID message.
      return new PhotoEditorFragmentBinding((CoordinatorLayout) rootView, primaryColorPicker,
          applyButton, cancelButton, secondaryColorPicker, textInput, toolGroup,
          imageTextTool, imageShapeTool, imageEraseTool, imageCropTool, imageFilterTool,
          panelFirst, panelSecond, panelThird, panelFourth,
          panelFifth, panelSixth, iconSeven, panelSeventh,
          panelEighth, iconNine, panelTenth, iconTen, iconEleven,
          iconTwelve, iconThirteen, panelEleventh, panelTwelfth,
          panelThirteenth, iconFourteen, iconFifteen, iconSixteen,
          iconSeventeen, iconEighteen, iconNineteen, photoEditorView, loadingProgress,
          thirdColorPicker, brushSizeSeekBar, brushSizeLabel, opacitySeekBar, opacityLabel,
          exposureLabel, rotateLabel, skewLabel, contrastLabel, brightnessLabel,
          saturationLabel, hueLabel, warmthLabel, sharpnessLabel, vignetteLabel,
          grainLabel, fadeLabel, shadowsLabel, highlightsLabel, temperatureLabel,
          tintLabel, mainToolbar);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message; an ID
    // with no resource behind it would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as a NullPointerException carrying that name, at bind time,
    // instead of as a later null dereference of one of the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
