/*
 * Declares an AndroidInjector type for MessagesActivity, with a nested Builder extending
 * AndroidInjector.Factory.
 */
package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.jobs.messages.MessagesActivity;

public interface MessagesActivityInjector extends AndroidInjector<MessagesActivity> {
    interface Builder extends AndroidInjector.Factory<MessagesActivity> {}
}
