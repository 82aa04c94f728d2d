/*
 * Fetches one block of text from the server and shows it in the first of two text views. onCreate
 * inflates the layout and binds the views, then initData calls onLoadMore once. onLoadMore builds
 * the request URL with MWUtil.getUrl and shows the request layout inherited from
 * BaseSimpleActivity. It then parses the reply into AboutUsBean and shows either the content or
 * the inherited loading-failure layout.
 */
package www.mw801.com;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.cooperation.base.listeners.DataListView;
import com.android.cooperation.base.listeners.DataLoadListener;
import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;

import www.mw801.com.bean.AboutUsBean;
import www.mw801.com.constants.Api;
import www.mw801.com.util.MWUtil;

public class AboutUsActivity extends BaseSimpleActivity implements DataLoadListener {

    private TextView mAbout_us_tv1;
    private TextView mAbout_us_tv2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or its findViewById calls would find nothing.
        setContentView(R.layout.activity_about_us_layout);
        initView();
        initData();
        initListener();
        initOther();
    }

    private void initView() {
        mAbout_us_tv1 = (TextView) findViewById(R.id.about_us_tv1);
        mAbout_us_tv2 = (TextView) findViewById(R.id.about_us_tv2);

    }

    @Override
    protected void initActionBar() {
        // Overrides the base-class hook and styles the inherited actionBar with this screen's
        // title, the main colour and a white back icon.
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.module_about_us));
        actionBar.setBackgroundColor(Util.getColor(mContext, R.color.main_color));
        actionBar.setBackView(R.mipmap.nav_back_white);

    }

    private void initData() {
        // The view argument is null and the flag is false because this screen has no list;
        // onLoadMore reads neither.
        onLoadMore(null, false);
    }

    private void initListener() {

    }

    private void initOther() {

    }

    @Override
    public void onLoadMore(DataListView view, boolean overScroller) {
        // The request layout is shown before the call and is hidden when the reply or the failure comes.
        final String url = MWUtil.getUrl(Api.aboutUs + "?");
        Util.setVisibility(mRequestLayout, View.VISIBLE);
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
                    @Override
                    public void successResponse(String content) {
                        Util.setVisibility(mRequestLayout, View.GONE);
                        // A failure layout left over from an earlier attempt is hidden too, before
                        // the reply is judged.
                        Util.setVisibility(mLoadingFailureLayout, View.GONE);
                        AboutUsBean result = JsonUtil.getJsonBean(content, AboutUsBean.class);
                        // A reply counts as good only when error_code is 0 and data is non-null; a
                        // non-zero code or missing data shows the failure layout instead.
                        if (result.getError_code() == 0 && result.getData() != null) {
                            AboutUsBean.AboutUs data = result.getData();
                            setData(data);
                        } else {
                            Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
                        }

                    }
                }
                , new DataRequestUtil.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String content) {
                        Util.setVisibility(mRequestLayout, View.GONE);
                        // On a network error the spinner is swapped for the failure layout and the
                        // text views keep whatever they held.
                        Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
                    }
                }
        );
    }

    private void setData(AboutUsBean.AboutUs data) {
        // Only the content field is shown, and it goes to the first text view.
        mAbout_us_tv1.setText(data.getContent());
    }
}
