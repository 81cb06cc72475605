/*
 * Dagger subcomponent for UpdateJobCustomFieldsActivity; the generated Builder takes the activity
 * and returns an injector for its members.
 */
package app.di4;

import zuper.features.job_edit.UpdateJobCustomFieldsActivity;

@dagger.Subcomponent
public interface UpdateJobCustomFieldsActivitySubcomponent extends dagger.android.AndroidInjector<UpdateJobCustomFieldsActivity> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<UpdateJobCustomFieldsActivity> {}
}
