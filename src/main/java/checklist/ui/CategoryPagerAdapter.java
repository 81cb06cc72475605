/*
 * Supplies the six job-detail tabs of a view pager, and each fragment is made with the adapter's
 * current category. getItem first reuses a fragment the base adapter already holds for that
 * position and creates a new one only when none is there. Any other index yields null.
 */
package checklist.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ui.base.BaseFragmentPagerAdapter;

import app.jobdetail.JobActivitiesFragment;
import app.jobdetail.JobChatFragment;
import app.jobdetail.JobDetailFragment2;
import app.jobdetail.JobProductsFragment;
import app.jobdetail.JobStatusFragment;

import braredex.BrareDexFragment;

public class CategoryPagerAdapter extends BaseFragmentPagerAdapter {

    private String category;

    public CategoryPagerAdapter(FragmentManager fm) {

        super(fm);
    }

    /**
     * Only tabs created after this call see the new value, because getItem returns a held fragment
     * unchanged. Until this is called, new tabs are made with a null category.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                if (getFragment(i) != null) return getFragment(i);
                return JobDetailFragment2.newInstance(this.category);
            case 1:
                if (getFragment(i) != null) return getFragment(i);
                return JobStatusFragment.newInstance(this.category);
            case 2:
                if (getFragment(i) != null) return getFragment(i);
                return BrareDexFragment.newInstance(this.category);
            case 3:
                if (getFragment(i) != null) return getFragment(i);
                return JobChatFragment.newInstance(this.category);
            case 4:
                if (getFragment(i) != null) return getFragment(i);
                return JobProductsFragment.newInstance(category);
            case 5:
                if (getFragment(i) != null) return getFragment(i);
                return JobActivitiesFragment.newInstance(category);

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 6;
    }

    /**
     * POSITION_NONE marks every page as changed whenever notifyDataSetChanged runs, so the pager
     * rebuilds all pages instead of keeping any in place.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
