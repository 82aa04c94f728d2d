/*
 * Serves a ViewPager from a list of DoumentDownloadsSortFragment instances, one page per entry; a
 * null or empty list gives zero pages. setList swaps the list and calls notifyDataSetChanged so
 * the pager reads getCount again.
 */
package www.mw801.com.adapter.ViewHolder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

import www.mw801.com.fragment.DoumentDownloadsSortFragment;

@SuppressWarnings("deprecation")
public class DoumentViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<DoumentDownloadsSortFragment> fragmentList;

    public DoumentViewPagerAdapter(FragmentManager fm,
                                   List<DoumentDownloadsSortFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
    	// With a null or empty list getCount returns 0, so this guard covers calls that come
    	// outside the normal paging flow.
    	if(fragmentList==null||fragmentList.size()==0) return null;
        return fragmentList.get(position);
    }
    
    /**
     * Because super is not called, FragmentStatePagerAdapter never removes the fragment or saves
     * its state when the page leaves the offscreen range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面，保留已创建的 Fragment
    }

    @Override
    public int getCount() {
    	return fragmentList == null ? 0:fragmentList.size();
    }
    
    public void setList(List<DoumentDownloadsSortFragment> fragmentList){
		this.fragmentList = fragmentList;
		notifyDataSetChanged();
	}
}
