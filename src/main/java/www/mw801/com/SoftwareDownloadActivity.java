/*
 * Download page with six buttons, one for each pairing of three products (goldyip, security,
 * futures) with iOS or Android. onCreate inflates the layout and then runs initView, initData,
 * initListener and initOther in that order. Only initView has a body: it looks up the views and
 * registers the activity itself as the click listener for all six buttons. onClick tells the
 * buttons apart by view id and shows a toast naming the pressed button's id.
 */
package www.mw801.com;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.Util;

/**
*@description  软件下载界面
*/

public class SoftwareDownloadActivity extends BaseSimpleActivity implements View.OnClickListener {
    private ImageView mSoft_download_icon;
    private Button mSoft_download_goldyip_ios, mSoft_download_goldyip_android, mSoft_download_security_ios, mSoft_download_security_android, mSoft_download_futures_ios, mSoft_download_futures_android;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_software_download_layout);
        initView();
        initData();
        initListener();
        initOther();
    }

    /**
     * Must run after setContentView, because findViewById only finds views in the inflated layout;
     * a button missing from it would return null and fail at setOnClickListener.
     */
    private void initView() {
        mSoft_download_icon = (ImageView) findViewById(R.id.soft_download_icon);
        mSoft_download_goldyip_ios = (Button) findViewById(R.id.soft_download_goldyip_ios);
        mSoft_download_goldyip_android = (Button) findViewById(R.id.soft_download_goldyip_android);
        mSoft_download_security_ios = (Button) findViewById(R.id.soft_download_security_ios);
        mSoft_download_security_android = (Button) findViewById(R.id.soft_download_security_android);
        mSoft_download_futures_ios = (Button) findViewById(R.id.soft_download_futures_ios);
        mSoft_download_futures_android = (Button) findViewById(R.id.soft_download_futures_android);
        mSoft_download_goldyip_ios.setOnClickListener(this);
        mSoft_download_goldyip_android.setOnClickListener(this);
        mSoft_download_security_ios.setOnClickListener(this);
        mSoft_download_security_android.setOnClickListener(this);
        mSoft_download_futures_ios.setOnClickListener(this);
        mSoft_download_futures_android.setOnClickListener(this);
    }

    /**
     * Gives the action bar a dark color_222222 background and a white back arrow.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackgroundColor(Util.getColor(mContext, R.color.color_222222));
        actionBar.setBackView(R.mipmap.nav_back_white);
    }

    private void initData() {

    }

    private void initListener() {

    }

    private void initOther() {

    }

    /**
     * One handler serves every registered button. The if/else chain matches the id, and a click
     * from any view it does not list falls through with no effect. Example: pressing the futures
     * Android button shows the toast "soft_download_futures_android".
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.soft_download_goldyip_ios) {
            CustomToast.showToast(mContext, "soft_download_goldyip_ios");

        } else if (id == R.id.soft_download_goldyip_android) {
            CustomToast.showToast(mContext, "soft_download_goldyip_android");

        } else if (id == R.id.soft_download_security_ios) {
            CustomToast.showToast(mContext, "soft_download_security_ios");

        } else if (id == R.id.soft_download_security_android) {
            CustomToast.showToast(mContext, "soft_download_security_android");

        } else if (id == R.id.soft_download_futures_ios) {
            CustomToast.showToast(mContext, "soft_download_futures_ios");

        } else if (id == R.id.soft_download_futures_android) {
            CustomToast.showToast(mContext, "soft_download_futures_android");

        }
    }
}
