/*
 * Declares a Dagger subcomponent for injecting JobPreviewTemplateActivity; the nested Builder is
 * its factory, producing an injector for a passed activity.
 */
package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.job_detail.jobdetail.jobpreviewtemplate.JobPreviewTemplateActivity;

@dagger.Subcomponent
public interface JobPreviewTemplateActivityInjector
    extends AndroidInjector<JobPreviewTemplateActivity> {
    @dagger.Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<JobPreviewTemplateActivity> {}
}
