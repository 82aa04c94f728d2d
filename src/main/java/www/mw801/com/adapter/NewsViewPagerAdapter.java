/*
 * Serves a list of NewsSortFragment pages to a ViewPager, one page per list entry, and setList
 * replaces that list. The empty destroyItem stops FragmentStatePagerAdapter from removing, or
 * saving the state of, the fragment of a page that leaves the pager's window.
 */
package www.mw801.com.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

import www.mw801.com.fragment.NewsSortFragment;

public class NewsViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<NewsSortFragment> fragmentList;

    public NewsViewPagerAdapter(FragmentManager fm, List<NewsSortFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {


        // Returns null for a null or empty list. getCount is 0 in that case, so the pager does not
        // ask for a page.
        return fragmentList != null && fragmentList.size() != 0 ? fragmentList.get(position) : null;
    }


    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    public void setList(List<NewsSortFragment> list) {
        fragmentList = list;
        // notifyDataSetChanged makes the pager read getCount again for the new list.
        notifyDataSetChanged();

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept; their fragments are never removed
    }
}
