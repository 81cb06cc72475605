package com.selronia.android.manager.di;

import java.util.Map;

import app.helpers.WorkerFactory;
import dagger.Module;
import dagger.multibindings.Multibinds;

/**
 * The worker factories by worker class, for AppWorkerFactory: each part binds its workers'
 * factories here with @Binds @IntoMap @ClassKey(TheWorker.class).
 */
@Module
public abstract class WorkerBindings {

    @Multibinds
    abstract Map<Class<?>, WorkerFactory> workerFactories();
}
