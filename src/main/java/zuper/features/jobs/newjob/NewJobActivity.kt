package zuper.features.jobs.newjob

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts the new-job steps (customer, job details, address, employees, parts). The steps and their
 * view model are not in the build yet, so for now the job list only opens it.
 */
class NewJobActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, NewJobActivity::class.java)
    }
}
