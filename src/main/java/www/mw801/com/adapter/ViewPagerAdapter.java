/*
 * Serves fragments from a caller-owned list by position and lets that list be replaced at runtime.
 */
package www.mw801.com.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment in the caller's list.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager has no position to request.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    /**
     * Swaps the list and refreshes the count.
     */
    public void setList(List<Fragment> list) {
        fragmentList = list;
        // The pager must reread getCount after the swap; the list is held by reference, not
        // copied.
        notifyDataSetChanged();
    }
}
