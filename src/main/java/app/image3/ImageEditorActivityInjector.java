/*
 * Fills the downloader field of an ImageEditorActivity with a Downloader taken from the provider
 * each time injectMembers runs; the static injectPresenter does the same assignment with a value
 * the caller supplies.
 */
package app.image3;

import dagger.MembersInjector;

import network.Downloader;

import zuper.features.shared.imageeditor.ImageEditorActivity;

public final class ImageEditorActivityInjector implements MembersInjector<ImageEditorActivity> {
  private final javax.inject.Provider<Downloader> presenterProvider;

  public ImageEditorActivityInjector(javax.inject.Provider<Downloader> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<ImageEditorActivity> create(javax.inject.Provider<Downloader> presenterProvider) {
    return new ImageEditorActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ImageEditorActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ImageEditorActivity instance, Downloader presenter) {
    // This is a direct field write across packages, so downloader must be public on
    // ImageEditorActivity.
    instance.downloader = presenter;
  }
}
