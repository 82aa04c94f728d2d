/*
 * Shows the comments for one post and lets the user send a new comment to it. onCreate reads the
 * post id and kind type from the bundle before initView sets up the list, so both are set when the
 * first load starts. onLoadMore fetches the comments for that post and type and replaces the
 * adapter's rows. The send button posts the typed text with the user token and, on a valid reply,
 * empties the field and refreshes the list. An action-bar icon opens the login screen.
 */
package www.mw801.com;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.cooperation.base.listeners.DataListView;
import com.android.cooperation.base.listeners.DataLoadListener;
import com.android.core.RecyclerViewLayout;
import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.constant.Constants;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;
import com.melvetix.variable.Variable;

import java.util.ArrayList;
import java.util.HashMap;

import www.mw801.com.adapter.CommentDetailAdaper;
import www.mw801.com.bean.CommentBean;
import www.mw801.com.constants.Api;
import www.mw801.com.constants.AppConstants;
import www.mw801.com.util.MWUtil;

/**
 * 描述：评论详情
 */
public class CommentDetailActivity extends BaseSimpleActivity implements View.OnClickListener, DataLoadListener {
    private String newsId;
    private RecyclerViewLayout mComments_detail_rv;
    private EditText mCommments_detail_edit;
    private Button mComment_details_send_btn;//按钮

    private CommentDetailAdaper adapter;

    private String url;
    private String nextUrl;
    /**
     * The default "2" is replaced in onCreate; Bundle.getString returns null when the key is
     * absent, so callers must supply Constants.KIND_TYPE.
     */
    private String type = "2";
    private ArrayList<CommentBean.Comment> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail_layout);

        // Reads the bundle field from BaseSimpleActivity, which must already hold the caller's
        // extras here; newsId and type are used by every request below.
        newsId = bundle.getString("id");
        type = bundle.getString(Constants.KIND_TYPE);

        initView();
        initData();
        initListener();
        initOther();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("评论详情");
        actionBar.setBackgroundColor(ResourceUtils.getColor(R.color.main_color));
        actionBar.setBackView(R.mipmap.nav_back_white);

        // Registered below as menu id 3, the id onMenuClick maps to the login screen.
        ImageView loginBtn = new ImageView(mContext);
        loginBtn.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.nav_my_white));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Util.toDip(47), Util.toDip(34));
        loginBtn.setLayoutParams(layoutParams);
        int padding = Util.toDip(7);
        int rightPadding = Util.dip2px(20);
        // Left, top and bottom padding come from Util.toDip(7); the right side uses
        // Util.dip2px(20) instead.
        loginBtn.setPadding(padding, padding, rightPadding, padding);
        actionBar.addMenu(3, loginBtn, false);
    }

    @Override
    public void onMenuClick(int id, View view) {
        switch (id) {
            case 3:
                //登录
                MWUtil.goTo(mContext, AppConstants.Login, null);
                break;
            default:
                // Every other id goes to the base class.
                super.onMenuClick(id, view);

        }
    }

    private void initView() {
        mComments_detail_rv = (RecyclerViewLayout) findViewById(R.id.comments_detail_rv);
        mCommments_detail_edit = (EditText) findViewById(R.id.commments_detail_edit);
        mComment_details_send_btn = (Button) findViewById(R.id.comment_details_send_btn);
        mComment_details_send_btn.setOnClickListener(this);
        adapter = new CommentDetailAdaper(mContext);
        mComments_detail_rv.setEmpty_tip(ResourceUtils.getString(R.string.empty_tip));
        // Registers this activity, a DataLoadListener, as the list's load callback; it must
        // precede onRefresh below so the first refresh has a handler.
        mComments_detail_rv.setListLoadCall(this);
        mComments_detail_rv.setAdapter(adapter);
        mComments_detail_rv.setPullLoadEnable(true);
        mComments_detail_rv.setPullRefreshEnable(true);
        // The loading view stays until a response handler calls showData or showFailure.
        mComments_detail_rv.showLoading();
        mComments_detail_rv.onRefresh();
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_details_send_btn:  //发送
                // Body fields: the stored user token, the post id from the bundle, the typed text
                // and the kind type.
                HashMap<String, Object> params = new HashMap<>();
                params.put("access_token", Variable.SETTING_USER_TOKEN);
                params.put("post_id", newsId);
                params.put("content", mCommments_detail_edit.getText().toString());
                params.put("type", type);
                mDataRequestUtil.post(Api.comment_post, new DataRequestUtil.SuccessResponseListener() {
                    @Override
                    public void successResponse(String result) {
                        // An invalid reply leaves the typed text in place so the user can send it
                        // again.
                        if (!MWUtil.isValidData(mContext, result, null, false)) {
                            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.open_account_error));
                            return;
                        }
                        // Emptying the field and then refreshing reloads the whole list from the
                        // server.
                        mCommments_detail_edit.setText("");
                        mComments_detail_rv.onRefresh();
                    }
                }, null, params);
                break;
        }
    }

    @Override
    public void onLoadMore(DataListView listView, boolean isRefresh) {
        // The address carries no page or offset, so refresh and load-more request the same list.
        url = Api.comment_detail + "post_id=" + newsId + "&type=" + type;
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    if (!MWUtil.isValidData(mContext, result, null, false)) {
                        // An invalid reply on refresh empties the list; on load-more it keeps the
                        // rows and shows the no-more-data toast.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                        }
                        return;
                    }
                    CommentBean jsonResult = JsonUtil.getJsonBean(result, CommentBean.class);

                    // A nonzero error_code, like a null data list, leaves the adapter untouched;
                    // the finally block still runs.
                    if (jsonResult.getError_code() == 0) {
                        if (jsonResult.getData() == null) return;

                        ArrayList<CommentBean.DataBean> dataBeen = jsonResult.getData();
                        // Both branches clear and then append, so after any successful load the
                        // adapter holds exactly the rows of this response.
                        if (isRefresh) {
                            adapter.clearData();
                            adapter.appendData(dataBeen);
                        } else {
                            adapter.clearData();
                            adapter.appendData(dataBeen);
                        }
                    }
                } catch (Exception e) {
                    // The finally block runs after this, so showData(true) follows showFailure.
                    mComments_detail_rv.showFailure();
                    e.printStackTrace();
                } finally {
                    // Runs on every path through the success handler, including the early returns
                    // above.
                    mComments_detail_rv.showData(true);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMessage) {
                // Called by DataRequestUtil's error path; the adapter keeps its current rows.
                mComments_detail_rv.showFailure();
            }
        });
    }

    private void initListener() {

    }

    private void initOther() {

    }

    private void setDetailData() {

    }
}
