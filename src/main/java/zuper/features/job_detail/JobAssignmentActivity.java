/*
 * Shows a two-tab pager for a job's assignment, with one tab built from JobAssignmentFragment and
 * one from AssignedJobsFragment. Both tabs receive the same arguments, copied from the launching
 * intent. onCreate inflates the binding first, then sets up the toolbar and the pager, because
 * both steps read views from that binding. A page listener logs a screen view for each selected
 * tab. On back, if the second fragment reports isLoading, its assignments are sent back to the
 * caller as JSON in the ASSIGNED_TO extra.
 */
package zuper.features.job_detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import javax.inject.Inject;

import app.res.JobDetailStringRes;

import app.ui.binding2.ToolbarPagerBinding;

import ui.base.BaseActivity;
import ui.base.BaseFragment;

import checklist.ui.TabPagerAdapter;

import app.jobdetail.JobAssignmentFragment;
import app.jobdetail.AssignedJobsFragment;

public class JobAssignmentActivity extends BaseActivity {
  /**
   * This is assigned in onCreate, and every other method reads views through it, so none of them
   * may run before onCreate.
   */
  ToolbarPagerBinding binding;
  /**
   * This is set by the members injector and read only in onBackPressed to serialize the
   * assignments.
   */
  @Inject
  Gson gson;
  /**
   * The reference is kept so that onBackPressed can query this tab. It is assigned in
   * setupViewPager during onCreate.
   */
  private   AssignedJobsFragment availableFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ToolbarPagerBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setupToolbar();
    setupViewPager();
  }

  @Override
  public boolean shouldTrackScreen() {
    return false;
  }

  private void setupToolbar() {
    binding.toolbar.setTitle(getString(JobDetailStringRes.assignmentTitle));
    // The toolbar must be installed as the action bar before getSupportActionBar is used to show
    // the up arrow.
    setSupportActionBar(binding.toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow runs the same path as the back key, so the result extra is set in both cases.
    // The item is then still passed to super, and its return value is kept.
    if (item.getItemId() == android.R.id.home) onBackPressed();
    return super.onOptionsItemSelected(item);
  }



  private void notifyCurrentPage(ViewPager.OnPageChangeListener listener) {
    // This calls the listener directly with the pager's current index, so the first page goes
    // through the same logging as later page changes.
    listener.onPageSelected(binding.pager.getCurrentItem());
  }

  private void setupViewPager() {
    TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
    Fragment assignedFragment = new JobAssignmentFragment();
    // A single Bundle is shared by both fragments. Any of the four extras missing from the intent
    // is stored as null.
    Bundle b = new Bundle();
    b.putString("ASSIGNED_TO", getIntent().getStringExtra("ASSIGNED_TO"));
    b.putString("JOB_UUID", getIntent().getStringExtra("JOB_UUID"));
    b.putString("START_DATE", getIntent().getStringExtra("START_DATE"));
    b.putString("END_DATE", getIntent().getStringExtra("END_DATE"));
    assignedFragment.setArguments(b);
    availableFragment = new AssignedJobsFragment();
    availableFragment.setArguments(b);
    adapter.addTab(assignedFragment,getString(JobDetailStringRes.assignedTab));
    adapter.addTab(availableFragment,getString(JobDetailStringRes.availableTab));
    binding.pager.setAdapter(adapter);
    binding.tabs.setupWithViewPager(binding.pager);
    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int newPage) {
        // Only BaseFragment tabs with a non-empty screen name are logged, and other tabs are
        // ignored.
        if(adapter.getItem(newPage) instanceof  BaseFragment) {
          BaseFragment currentFragment = (BaseFragment)adapter.getItem(newPage);
          if( !TextUtils.isEmpty(currentFragment.getScreenName())) {
            logScreenView(JobAssignmentActivity.this, currentFragment.getScreenName());
          }
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    };
    binding.pager.addOnPageChangeListener(pageListener);
    // report the initially shown page once the pager has been laid out
    binding.pager.post(() -> notifyCurrentPage(pageListener));
  }

  @Override
  public void onBackPressed() {
    // The intent that launched this activity is reused as the result. setResult must run before
    // super.onBackPressed so the result is set before the activity closes. If isLoading is false,
    // no result is set here.
    if(availableFragment.isLoading()) {
      Intent i = getIntent();
      i.putExtra("ASSIGNED_TO",gson.toJson(availableFragment.getAssignments()));
      setResult(RESULT_OK,i);
    }
    super.onBackPressed();
  }
}
