/*
 * Shows one user enrollment taken from the launching intent, binding it to the layout and putting
 * its facial-auth enrollment pictures in a grid. Tapping a picture opens the image viewer, and
 * tapping the underlined title opens that user through the navigator. The enroll menu action
 * appears only with the new-enrollment permission and starts the enrollment screen with request
 * code 222. When that screen returns OK, this screen also returns OK and finishes, which the list
 * screen treats as a reason to reload.
 */
package zuper.features.timesheet.enrollmentdetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import ui.base.BaseActivity
import databinding.ActivityEnrollmentDetailBinding
import app.enrollment.ui.EnrollmentAdapter
import javax.inject.Inject
import app.timesheet.model.FacialAuthEnrollment
import app.timesheet.model.UserEnrollment
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.user2.Permission
import app.user2.PermissionChecker
import res.AppIds
import res.AppLayouts
import res.AppMenus
import view.binding.activityViewBinding
import zuper.features.shared.imageviewer.ImageViewerActivity
import zuper.features.timesheet.enrollment.EnrollmentActivity

class EnrollmentDetailActivity : BaseActivity(AppLayouts.activity_enrollment_detail), View.OnClickListener {
    private val binding by activityViewBinding(ActivityEnrollmentDetailBinding::bind)

    @Inject
    lateinit var navigator: NavigationResolver

    @Inject
    lateinit var permissionsManager: PermissionChecker

    /**
     * Null until readEnrollmentExtra runs in onCreate; later methods dereference it with !!, so
     * they rely on the extra having been supplied.
     */
    private var enrollment: UserEnrollment? = null

    /**
     * Assigned only when the enrollment has at least one picture; otherwise the grid never gets an
     * adapter.
     */
    private lateinit var adapter: EnrollmentAdapter

    private fun readEnrollmentExtra() {
        // The key must match the one written by createIntent.
        enrollment = intent.getParcelableExtra("USER_ENROLLMENT_OBJECT")
        binding.item = enrollment
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // OR-ing in the flag keeps the existing paint flags and adds only the underline, which
        // marks the title as a link to the user.
        binding.titleView.paintFlags =
            binding.titleView.paintFlags or Paint.UNDERLINE_TEXT_FLAG // underline
    }

    private fun setupClickListeners() {
        binding.titleView.setOnClickListener(this)
    }

    private fun setupAttachments() {
        val enrollmentList: List<FacialAuthEnrollment>? = enrollment!!.enrollments
        // True only for a non-null list with at least one element; a null or empty list takes the
        // else branch, which hides the grid and shows the subtitle instead.
        if (enrollmentList.isNullOrEmpty().not()) {
            adapter = EnrollmentAdapter(applicationContext, enrollment!!.enrollments!!)
            binding.gridView.adapter = adapter
            binding.gridView.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    onAttachmentClicked(
                        parent, view, position, id
                    )
                }
        } else {
            binding.gridView.visibility = View.GONE
            binding.subtitleView.visibility = View.VISIBLE
        }
    }

    private fun onAttachmentClicked(
        parent: AdapterView<*>?, view: View?, position: Int, id: Long
    ) {
        // The position is an index into the same list given to the adapter, so it picks the
        // picture of the tapped cell.
        val enrollmentPic = enrollment!!.enrollments!!.get(position).enrollmentPic!!
        startActivity(
            ImageViewerActivity.createIntent(
                applicationContext, enrollmentPic, null
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 222 is the request code used when opening the enrollment screen
        if (resultCode == Activity.RESULT_OK && requestCode == 222) {
            // Passing OK back lets the list screen, which opened this one with code 221, reload
            // its data.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            AppIds.title_view -> {
                val userUid = enrollment!!.userUid
                val intent = navigator.createIntent(ViewIntent.OpenUser(userUid))
                startActivity(intent)
            }
        }
    }

    companion object IntentBuilder {
        fun createIntent(context: Context?, enrollment: UserEnrollment?): Intent {
            val intent = Intent(context, EnrollmentDetailActivity::class.java)
            // The cast selects the Parcelable overload of putExtra; the key matches
            // readEnrollmentExtra.
            intent.putExtra("USER_ENROLLMENT_OBJECT", enrollment as Parcelable?)
            return intent
        }
    }

    override fun onBackClicked() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        // Must run before setupAttachments, which dereferences the enrollment.
        readEnrollmentExtra()
        setupClickListeners()
        setupAttachments()
    }

    override fun getScreenName(): String {
        return "ENROLLMENT_DETAIL"
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(AppMenus.menu_enrollment_detail, menu)
        menu.findItem(AppIds.action_enroll)
            .isVisible =
            permissionsManager.isPermitted(Permission.TimesheetPermission.TimesheetNewEnrollment)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else if (item.itemId == AppIds.action_enroll) {
            startActivityForResult(
                EnrollmentActivity.createIntent(
                    applicationContext,
                    enrollment!!.userUid
                ), 222
            )
        }
        // Returns true for every item, so the base class never handles the selection.
        return true
    }
}
