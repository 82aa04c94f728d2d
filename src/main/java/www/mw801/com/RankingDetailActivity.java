/*
 * Shows one ranking entry's detail screen: it reads the entry id from the intent's "extra" bundle,
 * then fetches the entry detail and a list of related entries and fills the views from the two
 * responses. The detail callback stores the parsed entry in detailBean, and the share paths read
 * creator name, comment, avatar and id from it, so sharing only has data once that request has
 * succeeded. Liking and commenting post newsId with the user token and, on success, bump the
 * counters shown on screen by one instead of reloading the detail. The action bar gets a share
 * icon whose clicks arrive in onMenuClick.
 */
package www.mw801.com;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.bumptech.glide.Glide;
import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.constant.Constants;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.ui.views.SimulateListView;
import com.melvetix.utils.ConvertUtils;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.DataConvertUtil;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;
import com.melvetix.variable.Variable;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import www.mw801.com.adapter.RankingMoreItemAdapter;
import www.mw801.com.bean.RankingDetail;
import www.mw801.com.bean.RankingMore;
import www.mw801.com.constants.Api;
import www.mw801.com.constants.AppConstants;
import www.mw801.com.share.utils.ShareUtils;
import www.mw801.com.share.utils.share.IShare;
import www.mw801.com.share.utils.share.WeiXin;
import www.mw801.com.share.utils.share.WeiXinMoments;
import www.mw801.com.util.LogUtils;
import www.mw801.com.util.MWUtil;

/**
 * 高手详情页
 */
public class RankingDetailActivity extends BaseSimpleActivity implements View.OnClickListener {

    private ImageView usericon;
    private TextView username;
    private TextView time;
    private TextView commentNum;
    private TextView content;
    private RelativeLayout mNews_detail_comments_rl;
    private RelativeLayout mNews_detail_zan_rl;
    private TextView mNews_details_comment_num;
    private TextView mNews_details_zan_num;
    private EditText mNews_details_comment_content;
    private TextView mNews_detail_commentpost;
    private SimulateListView mNews_detail_more_listview;
    /**
     * Null until getData's success callback parses an entry with error_code 0 and non-null data;
     * later callbacks and share paths read the loaded entry from here.
     */
    RankingDetail.DetailBean detailBean;

    /**
     * Entry id taken from the intent bundle; used as post_id for like and comment, for the
     * related-entries request and when opening the comments screen.
     */
    private String newsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_detail);
        bundle = getIntent().getBundleExtra("extra");
        // Without the "extra" bundle the method stops after setting the layout, so no views are
        // bound, no listeners are set and no request is sent.
        if (bundle == null) return;
        newsId = bundle.getString("id");
        initView();
        // Both requests start together and complete independently; either may finish first, since
        // each fills a separate set of views.
        getData(bundle.getString("id"));
        getInstantData();
    }

    private void initView() {
        usericon = (ImageView) findViewById(R.id.ranking_detail_usericon);
        username = (TextView) findViewById(R.id.ranking_detail_username);
        time = (TextView) findViewById(R.id.ranking_detail_time);
        commentNum = (TextView) findViewById(R.id.ranking_detail_comment);
        content = (TextView) findViewById(R.id.ranking_detail_content);
        mNews_detail_comments_rl = (RelativeLayout) findViewById(R.id.ranking_detail_comments_rl);
        mNews_detail_zan_rl = (RelativeLayout) findViewById(R.id.ranking_detail_zan_rl);
        mNews_details_comment_num = (TextView) findViewById(R.id.ranking_details_comment_num);
        mNews_details_zan_num = (TextView) findViewById(R.id.ranking_details_zan_num);
        mNews_details_comment_content = (EditText) findViewById(R.id.ranking_detail_commentcontent);
        mNews_detail_commentpost = (TextView) findViewById(R.id.ranking_detail_commentpost);
        mNews_detail_more_listview = (SimulateListView) findViewById(R.id.ranking_detail_more_listview);
        mNews_detail_comments_rl.setOnClickListener(this);
        mNews_detail_zan_rl.setOnClickListener(this);
        mNews_detail_commentpost.setOnClickListener(this);
    }

    /**
     * GETs the detail at host + "/api/ace_detail/" + id and, on success, fills the header (avatar,
     * name, time, comment count), the multi-line description and the two counters.
     */
    private void getData(String id) {
        String url = Api.host + "/api/ace_detail/" + id;
        DataRequestUtil.getInstance(this).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    RankingDetail jsonBean = JsonUtil.getJsonBean(response, RankingDetail.class);
                    if (jsonBean.getError_code() == 0 && jsonBean.getData() != null) {
                        detailBean = jsonBean.getData();
                        // Glide loads the avatar into usericon asynchronously and tied to this
                        // activity's lifecycle.
                        Glide.with(RankingDetailActivity.this).load(detailBean.getAvatar()).into(usericon);
                        username.setText(detailBean.getCreate_user_name());
                        time.setText(detailBean.getCreate_time());
                        // The trailing spaces pad the label text after the number.
                        commentNum.setText(ResourceUtils.getString(R.string.news_detail_comments) + detailBean.getComment_num() + "     ");
                        // Each field is a label string plus value, separated by blank lines. The
                        // price line inserts spaces around any "--" inside from_price, then
                        // appends "--" and to_price: from "1.2" and to "1.5" give "1.2--1.5".
                        // action 1 shows the buy label and every other value the sell label. The
                        // date is parsed as seconds and multiplied by 1000 for milliseconds before
                        // formatting as yyyy-MM-dd.
                        content.setText(ResourceUtils.getString(R.string.ranking_login_item_product) + RankingLoginActivity.getProName(detailBean.getProduct_type()) + "\n\n" +
                                ResourceUtils.getString(R.string.ranking_login_item_price) + detailBean.getFrom_price().replace("--"," -- ")  + "--" + detailBean.getTo_price() + "\n\n"
                                + ResourceUtils.getString(R.string.ranking_login_item_operate) + ((detailBean.getAction() == 1) ? ResourceUtils.getString(R.string.ranking_login_item_buy) : ResourceUtils.getString(R.string.ranking_login_item_sell)) + "\n\n"
                                + ResourceUtils.getString(R.string.ranking_login_item_date) + DataConvertUtil.timestampToString((ConvertUtils.toLong(detailBean.getDate()) * 1000), "yyyy-MM-dd") + "\n\n"
                                + ResourceUtils.getString(R.string.ranking_login_item_time) + detailBean.time + "\n\n"
                                + ResourceUtils.getString(R.string.ranking_login_item_loss) + detailBean.getStop_loss() + "\n\n"
                                + ResourceUtils.getString(R.string.ranking_login_item_target) + detailBean.getTarget() + "\n\n"
                                + ResourceUtils.getString(R.string.ranking_login_item_comment) + detailBean.getComment());

                        // These two counters are later read back as integers by addLike and
                        // postComment, which add one to the displayed value.
                        mNews_details_comment_num.setText(detailBean.getComment_num() + "");
                        mNews_details_zan_num.setText(detailBean.getLike_num() + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.module_ranking_login));
        actionBar.setBackgroundColor(Util.getColor(mContext, R.color.main_color));
        actionBar.setBackView(R.mipmap.nav_back_white);
       ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.news_detail_share));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(Util.toDip(47), Util.toDip(34)));
        int padding = Util.toDip(7);
        imageView.setPadding(padding, padding, Util.dip2px(20), padding);
        // The id 17 given here is what onMenuClick matches to start sharing.
        actionBar.addMenu(17, imageView, false);
    }

    @Override
    public void onMenuClick(int menuId, View v) {
        switch (menuId) {
            case 17:
                // The share link is built from the loaded detail's id, not from newsId, so nothing
                // is shared until the detail has loaded.
                if (detailBean == null) break;
                // The id is appended to a fixed page address and the resulting link is what the
                // share panel sends.
                String url = "http://api.sample-host.example/H5/masters.php?id=" + detailBean.getId();
                LogUtils.d(url);
                showShare(url);

                break;
            // Menu 18 skips the share panel and shares directly to WeChat Moments through
            // shareToWeiXin.
            case 18:
                shareToWeiXin(new WeiXinMoments(this));
                break;
            default:
                super.onMenuClick(menuId, v);
                break;
        }
    }

    /**
     * Wraps the link as a web card titled with the creator's name plus "的高手详情", using the app logo
     * as thumbnail and the entry comment as description, then opens a panel limited to WeChat,
     * WeChat Moments, Facebook and WhatsApp. Requires detailBean to be loaded.
     */
    private void showShare(String titleUrl) {
        UMWeb web = new UMWeb(titleUrl);
        web.setTitle(detailBean.getCreate_user_name() + "的高手详情");
        web.setThumb(new UMImage(mContext, R.mipmap.app_logo));
        web.setDescription(detailBean.getComment());
        new ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.WHATSAPP)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // Only a completed share gives feedback; start, error and cancel callbacks
                        // do nothing.
                        Toast.makeText(RankingDetailActivity.this, "成功了", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }
                }).open();
    }

    /**
     * Builds the same title, text and link for a one-key share panel, then adjusts the parameters
     * per platform in the callback just before sending.
     */
    private void showShareMob(final String titleUrl) {
        final OnekeyShare share = new OnekeyShare();
        share.disableSSOWhenAuthorize();
        // 标题
        share.setTitle(detailBean.getCreate_user_name() + "的高手详情");
        // 标题链接
        share.setTitleUrl(titleUrl);
        // 分享文本
        share.setText(detailBean.getComment());
        // 分享链接
        share.setUrl(titleUrl);
        share.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // WeChat and WeChat Moments get the same web-page share: app logo bitmap, title,
                // comment and link.
                if ("Wechat".equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo));
                    paramsToShare.setTitle(detailBean.getCreate_user_name() + "的高手详情");
                    paramsToShare.setComment(detailBean.getComment());
                    paramsToShare.setUrl(titleUrl);
                }
                if ("WechatMoments".equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo));
                    paramsToShare.setTitle(detailBean.getCreate_user_name() + "的高手详情");
                    paramsToShare.setComment(detailBean.getComment());
                    paramsToShare.setUrl(titleUrl);
                }
                // WhatsApp gets no image; the title and link are put into the text itself,
                // separated by a newline.
                if ("WhatsApp".equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(detailBean.getCreate_user_name() + "的高手详情");
                    paramsToShare.setTitleUrl(titleUrl);
                    paramsToShare.setText(detailBean.getCreate_user_name() + "的高手详情\n" + titleUrl);
                    paramsToShare.setUrl(titleUrl);
                }
            }
        });
        share.show(this);
    }


    /**
     * 分享微信
     */
    private void shareToWeiXin(final IShare iShare) {
        // Final so the image callback can still add the "bitmap" entry to it before sharing.
        final Bundle bundle = new Bundle();
        bundle.putString("title", ResourceUtils.getString(R.string.module_ranking_login));
        bundle.putString("content", detailBean.getComment());
        bundle.putString("content_url", "www.baidu.com");//content_url文本内容的URL
        bundle.putString("pic_url", detailBean.getAvatar());//缩略图url
        bundle.putString("share_from", "");
        bundle.putBoolean("only_image", false);


        // Only the two WeChat targets with a non-empty avatar URL wait for the avatar to download;
        // all other cases share at once without image bytes.
        if ((iShare instanceof WeiXin || iShare instanceof WeiXinMoments) && (!TextUtils.isEmpty(detailBean.getAvatar()))) {
            ShareUtils.displayImg(mActivity, detailBean.getAvatar(), new ShareUtils.IDisplayImgListener() {
                @Override
                public void displayListener(Bitmap bitmap) {
                    // If the avatar could not be loaded the share still goes ahead, just without
                    // the "bitmap" entry.
                    if (bitmap != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // PNG ignores the quality argument, so 100 has no effect on the output
                        // size.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] bytes = baos.toByteArray();
                        bundle.putByteArray("bitmap", bytes);//bitmap是分享的图片
                    }
                    ShareUtils.startShare(RankingDetailActivity.this, sign, iShare, bundle, null);
                }
            });
        } else {
            ShareUtils.startShare(this, sign, iShare, bundle, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the comment list for newsId; kind "0" is the same value sent as "type" when
            // liking and commenting.
            case R.id.ranking_detail_comments_rl:// 评论详情
                Bundle bundle = new Bundle();
                bundle.putString("id", newsId);
                bundle.putString(Constants.KIND_TYPE, "0");
                MWUtil.goTo(mContext, AppConstants.CommentDetail, bundle);
                break;
            case R.id.ranking_detail_zan_rl:// zan图标的
                addLike();
                break;
            case R.id.ranking_detail_commentpost:
                postComment();
                break;
            default:
                v.getTag();
                break;
        }
    }

    /**
     * Needs a non-empty user token, otherwise only the login prompt is shown and nothing is sent;
     * posts access_token, post_id = newsId and type "0".
     */
    private void addLike() {
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(this, ResourceUtils.getString(R.string.login_first));
            return;
        }
        String url = Api.add_like;
        HashMap<String, Object> okMap = new HashMap<>();
        okMap.put("access_token", Variable.SETTING_USER_TOKEN);
        okMap.put("post_id", newsId);
        okMap.put("type", "0");
        mDataRequestUtil.post(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int error_code = JsonUtil.parseIntJsonBykey(jsonObject, "error_code");
                    String data = JsonUtil.parseJsonBykey(jsonObject, "data");
                    String error_message = JsonUtil.parseJsonBykey(jsonObject, "error_message");
                    // On error_code 0 the displayed like count goes up by one and the server's
                    // data text is toasted; otherwise the server's error_message is shown.
                    if (error_code == 0) {
                        // The new count comes from the TextView text, e.g. "12" becomes 13, not
                        // from a fresh server value.
                        int returnNum = Integer.valueOf(mNews_details_zan_num.getText().toString()) + 1;
                        mNews_details_zan_num.setText(returnNum + "");
                        CustomToast.showToast(mContext, data);
                    } else {
                        CustomToast.showToast(mContext, error_message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Bad JSON and network failure both show the same generic error string.
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.open_account_error));
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.open_account_error));
            }
        }, okMap);
    }

    /**
     * Checks the comment text before the token, so an empty box shows the enter-comment prompt
     * even when logged out.
     */
    private void postComment() {
        if (TextUtils.isEmpty(mNews_details_comment_content.getText().toString())) {
            CustomToast.showToast(this, ResourceUtils.getString(R.string.enter_comment_content));
            return;
        }
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(this, ResourceUtils.getString(R.string.login_first));
            return;
        }
        String url = Api.comment_post;
        HashMap<String, Object> okMap = new HashMap<>();
        okMap.put("access_token", Variable.SETTING_USER_TOKEN);
        okMap.put("post_id", newsId);
        // The text is sent exactly as typed; whitespace-only input is not empty to
        // TextUtils.isEmpty and passes the check above.
        okMap.put("content", mNews_details_comment_content.getText().toString());
        okMap.put("type", "0");
        mDataRequestUtil.post(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int error_code = JsonUtil.parseIntJsonBykey(jsonObject, "error_code");
                    String data = JsonUtil.parseJsonBykey(jsonObject, "data");
                    // Unlike addLike, a non-zero error_code here shows the generic error string
                    // rather than the server's message.
                    if (error_code == 0) {
                        // Like the like counter, the comment count is the displayed number plus
                        // one, e.g. "3" becomes 4.
                        int commentNum = Integer.valueOf(mNews_details_comment_num.getText().toString()) + 1;
                        mNews_details_comment_num.setText(commentNum + "");
                        CustomToast.showToast(mContext, data);
                    } else {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.open_account_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.open_account_error));
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.open_account_error));
            }
        }, okMap);
    }

    /**
     * GETs related entries at host + "/api/relate_ace/" + newsId and binds them to the list
     * through a new RankingMoreItemAdapter; no error listener is supplied.
     */
    private void getInstantData() {
        String url = Api.host + "/api/relate_ace/" + newsId;

        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // An empty body returns before parsing, leaving the list without an adapter.
                    if (Util.isEmpty(response)) {
                        return;
                    }
                    RankingMore jsonBean = JsonUtil.getJsonBean(response, RankingMore.class);
                    if (jsonBean.getError_code() == 0 && jsonBean.getData() != null) {
                        ArrayList<RankingMore.MoreBean> moreList = jsonBean.getData();
                        RankingMoreItemAdapter mNews_detail_more_listview_adapter = new RankingMoreItemAdapter(mContext, moreList);
                        // A new adapter replaces any previous one each time this callback
                        // succeeds.
                        mNews_detail_more_listview.setAdapter(mNews_detail_more_listview_adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

}
