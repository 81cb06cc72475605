package app.di4;

import dagger.android.AndroidInjector;
import zuper.features.job_detail.jobdetail.jobpreviewtemplate.JobPreviewTemplateActivity;

/**
 * Builder yields an injector bound to one JobPreviewTemplateActivity instance.
 */
public interface JobPreviewTemplateActivityInjector
    extends AndroidInjector<JobPreviewTemplateActivity> {
    interface Builder extends AndroidInjector.Factory<JobPreviewTemplateActivity> {}
}
