/*
 * Shows the user's posts and comments as two fragment pages in a pager, opening on the page index
 * passed in the bundle, or 0 when there is none. Two header labels and the pager stay in step:
 * tapping a label moves the pager, and each page change highlights the matching label and sets the
 * action bar title.
 */
package www.mw801.com;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;

import java.util.ArrayList;
import java.util.List;

import www.mw801.com.adapter.ViewPagerAdapter;
import www.mw801.com.constants.AppConstants;
import www.mw801.com.fragment.MyCommentsFragment;
import www.mw801.com.fragment.MyPostsFragment;
import www.mw801.com.views.NewsViewPager;

/**
 * 我的评论和帖子
 */
public class UserPostsAndCommentsActivity extends BaseSimpleActivity implements View.OnClickListener {
    private TextView mMy_posts;
    private TextView mMy_comments;
    private NewsViewPager mViewPager;
    private ViewPagerAdapter adapter;
    /**
     * 0 means the posts page; any other value styles the comments label as selected, while the
     * pager receives the raw index.
     */
    private int currentItem;
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_posts_and_comments_layout);
        // bundle is inherited; without it the posts page is shown.
        if (bundle != null) {
            currentItem = bundle.getInt(AppConstants.CurrentItem);
        } else {
            currentItem = 0;
        }
        initView();
        initData();
        initListener();
        initOther();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackgroundColor(Util.getColor(mContext, R.color.main_color));
        actionBar.setBackView(R.mipmap.nav_back_white);
    }

    private void initView() {
        mMy_posts = (TextView) findViewById(R.id.my_posts);
        mMy_comments = (TextView) findViewById(R.id.my_comments);
        mViewPager = (NewsViewPager) findViewById(R.id.my_posts_and_comments);
        mMy_posts.setOnClickListener(this);
        mMy_comments.setOnClickListener(this);
        // Mirrors onPageSelected for the starting page, because the page listener is only added
        // later, in initListener.
        if (currentItem == 0) {
            mMy_posts.setSelected(true);
            mMy_comments.setSelected(false);
            mMy_posts.setTextColor(ResourceUtils.getColor(R.color.white));
            mMy_comments.setTextColor(ResourceUtils.getColor(R.color.color_f2cf2b));
            actionBar.setTitle(ResourceUtils.getString(R.string.user_center_my_posts));
        } else {
            mMy_posts.setSelected(false);
            mMy_comments.setSelected(true);
            mMy_posts.setTextColor(ResourceUtils.getColor(R.color.color_f2cf2b));
            mMy_comments.setTextColor(ResourceUtils.getColor(R.color.white));
            actionBar.setTitle(ResourceUtils.getString(R.string.user_center_my_comments));
        }
    }

    private void initData() {
        // The order of fragmentList fixes the indices, 0 for posts and 1 for comments, which
        // onClick and onPageSelected rely on. Both fragments get the same argument.
        MyPostsFragment myPostsFragment = MyPostsFragment.newInstance("1");
        fragmentList.add(myPostsFragment);
        MyCommentsFragment myCommentsFragment = MyCommentsFragment.newInstance("1");
        fragmentList.add(myCommentsFragment);
        // adapter is null on the call from onCreate, so the else branch only matters if initData
        // runs again.
        if (null == adapter) {
            FragmentManager fm = getSupportFragmentManager();
            adapter = new ViewPagerAdapter(fm, fragmentList);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setList(fragmentList);
        }
        // Must follow setAdapter; the pager clamps an out-of-range bundle value to its two pages.
        mViewPager.setCurrentItem(currentItem);
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mMy_posts.setSelected(true);
                    mMy_comments.setSelected(false);
                    mMy_posts.setTextColor(ResourceUtils.getColor(R.color.white));
                    mMy_comments.setTextColor(ResourceUtils.getColor(R.color.color_f2cf2b));
                    actionBar.setTitle(ResourceUtils.getString(R.string.user_center_my_posts));
                } else {
                    mMy_posts.setSelected(false);
                    mMy_comments.setSelected(true);
                    mMy_posts.setTextColor(ResourceUtils.getColor(R.color.color_f2cf2b));
                    mMy_comments.setTextColor(ResourceUtils.getColor(R.color.white));
                    actionBar.setTitle(ResourceUtils.getString(R.string.user_center_my_comments));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initOther() {
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.my_posts) {
            mViewPager.setCurrentItem(0);

        } else if (id == R.id.my_comments) {
            mViewPager.setCurrentItem(1);

        }
    }
}
