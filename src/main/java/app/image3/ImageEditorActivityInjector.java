package app.image3;

import dagger.MembersInjector;

import network.Downloader;

import zuper.features.shared.imageeditor.ImageEditorActivity;

/**
 * Injects into another package, so ImageEditorActivity's downloader field must stay public.
 */
public final class ImageEditorActivityInjector implements MembersInjector<ImageEditorActivity> {
  public static void injectPresenter(ImageEditorActivity instance, Downloader presenter) {
    instance.downloader = presenter;
  }
}
