/*
 * Registers three upload dispatchers in a Dagger map keyed by strings, for employee files,
 * customer notes and job notes, and provides the shared UploadQueue. Each dispatcher gets the same
 * context, navigation, reminder scheduler, analytics and string provider, plus one data source of
 * its own. The map entries are unscoped, so each injection of the map builds fresh dispatcher
 * instances.
 */
package app.di4

import android.app.Application
import android.content.Context
import analytics.AnalyticsManager
import app.helpers.LokaliseStringProvider
import app.intent.NavigationResolver
import app.job3.JobService
import app.notes.NewJobNoteUploadTask
import app.notes.NoteUploadTask
import app.teams.newemployeefile.EmployeeFileUploadTask
import app.upload.MapTaskCreator
import app.upload.UploadQueue
import app.upload.UploadQueueDispatcher
import customerapi.CustomerApi
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey
import javax.inject.Singleton
import api.ApiService
import reminders.WorkHourReminderScheduler
import zuper.libraries.data.local.db.AppDatabase

@Module
class FeatureModule {
    @Provides
    @IntoMap
    @StringKey("EMPLOYEE_FILE_UPLOAD_TASK")
    fun createUserHandler(context: Context, navigator: NavigationResolver, userRepository: ApiService, notificationHelper: WorkHourReminderScheduler, analyticsService: AnalyticsManager, resourceProvider: LokaliseStringProvider): UploadQueueDispatcher = EmployeeFileUploadTask(context = context, navigator = navigator, employeeRepository = userRepository, notificationHelper = notificationHelper, analyticsService = analyticsService, resourceProvider = resourceProvider)

    /**
     * NoteUploadTask receives the customer API through its customerRepository parameter.
     */
    @Provides
    @IntoMap
    @StringKey("NEW_CUSTOMER_NOTE_UPLOAD_TASK")
    fun createCustomerHandler(
        context: Context,
        navigator: NavigationResolver,
        customerRepository: CustomerApi,
        notificationHelper: WorkHourReminderScheduler,
        analyticsService: AnalyticsManager,
        resourceProvider: LokaliseStringProvider,
    ): UploadQueueDispatcher = NoteUploadTask(
        context = context,
        navigator = navigator,
        customerRepository = customerRepository,
        notificationHelper = notificationHelper,
        analyticsService = analyticsService,
        resourceProvider = resourceProvider
    )


    /**
     * NewJobNoteUploadTask receives the job service through its jobRepository parameter. The other
     * collaborators match the user and customer handlers.
     */
    @Provides
    @IntoMap
    @StringKey("NEW_JOB_NOTE_UPLOAD_TASK")
    fun createJobHandler(
        context: Context,
        navigator: NavigationResolver,
        jobRepository: JobService,
        notificationHelper: WorkHourReminderScheduler,
        analyticsService: AnalyticsManager,
        resourceProvider: LokaliseStringProvider,

    ): UploadQueueDispatcher = NewJobNoteUploadTask(
        appContext = context,
        navigator = navigator,
        jobRepository = jobRepository,
        notificationHelper = notificationHelper,
        analyticsService = analyticsService,
        resourceProvider = resourceProvider)

    @Provides
    @Singleton
    fun createTaskService(application: Application,
                          appDatabase: AppDatabase,
                          retrofit: retrofit2.Retrofit,
                          taskCreator: MapTaskCreator,
    ): UploadQueue {
        return UploadQueue.create(application, appDatabase,taskCreator, retrofit)
    }


}
