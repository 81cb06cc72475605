/*
 * Registers JobChatFragment's injector factory in the class-key map, so AndroidInjection can
 * inject the job chat fragment through JobChatSubcomponent.
 */
package com.selronia.android.manager.di;

import app.di4.JobChatSubcomponent;
import app.jobdetail.JobChatFragment;
import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** The job chat tab's injector. */
@Module(subcomponents = JobChatSubcomponent.class)
public abstract class ChatBindings {

    @Binds
    @IntoMap
    @ClassKey(JobChatFragment.class)
    abstract AndroidInjector.Factory<?> jobChatFragment(JobChatSubcomponent.JobChatSubcomponentBuilder factory);
}
