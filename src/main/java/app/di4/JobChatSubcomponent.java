/*
 * Dagger subcomponent injecting JobChatFragment; its nested factory returns the injector for a
 * given fragment.
 */
package app.di4;

import dagger.android.AndroidInjector;
import app.jobdetail.JobChatFragment;

@dagger.Subcomponent
public interface JobChatSubcomponent extends AndroidInjector<JobChatFragment> {
    @dagger.Subcomponent.Factory
    interface JobChatSubcomponentBuilder extends AndroidInjector.Factory<JobChatFragment> {

    }
}
