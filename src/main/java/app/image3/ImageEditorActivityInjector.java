package app.image3;

import dk.b_2;

import network.Downloader;

import zuper.features.shared.imageeditor.ImageEditorActivity;

/**
 * Injects into another package, so ImageEditorActivity's downloader field must stay public.
 */
public final class ImageEditorActivityInjector implements b_2<ImageEditorActivity> {
  public static void injectPresenter(ImageEditorActivity instance, Downloader presenter) {
    instance.downloader = presenter;
  }
}
