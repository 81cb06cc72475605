package com.selronia.android.manager.di;

import app.intent.IntentResolver;
import app.intent.ViewIntent;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import zuper.features.jobs.newjob.NewJobIntentFactory;

/** The new-job steps: how the app opens them. */
@Module
public abstract class NewJobBindings {

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.NewJob.class)
    static IntentResolver<?> newJob() {
        return new NewJobIntentFactory();
    }
}
