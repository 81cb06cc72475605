/*
 * Subcomponent for VideoPlayerActivity; Builder.create takes the activity and returns the injector
 * that fills its fields.
 */
package app.di4;

import zuper.features.notes.videoplayer.VideoPlayerActivity;

@dagger.Subcomponent
public interface VideoPlayerActivitySubcomponent extends dagger.android.AndroidInjector<VideoPlayerActivity> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<VideoPlayerActivity> {}
}
