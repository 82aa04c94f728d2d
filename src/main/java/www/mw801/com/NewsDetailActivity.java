/*
 * Shows one news item, fetched by the id in the launch bundle, with its picture, title, time, HTML
 * body, and comment and like counts. A short list of other news sits underneath. onCreate reads
 * the id first and binds the views, then starts two separate requests: initData fills the detail
 * views and stores data, title and content, and getInstantData fills the list with the first page
 * of five items. The stored fields feed both share paths: the action-bar icon goes through
 * showShare, and the options-menu items go through shareToWeiXin. Bottom-bar clicks post a
 * comment, add a like or open the comment list, each keyed by the same news id.
 */
package www.mw801.com;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;
import com.melvetix.variable.Variable;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import www.mw801.com.adapter.HomeInstantNewsAdapter;
import www.mw801.com.bean.NewsBean;
import www.mw801.com.bean.NewsDetailBean;
import www.mw801.com.constants.Api;
import www.mw801.com.constants.AppConstants;
import www.mw801.com.convertla.JtFtConvert;
import www.mw801.com.share.utils.ShareUtils;
import www.mw801.com.share.utils.share.IShare;
import www.mw801.com.share.utils.share.WeiXin;
import www.mw801.com.share.utils.share.WeiXinMoments;
import www.mw801.com.util.MWUtil;

/**
 * 最新资讯详情页面
 */
public class NewsDetailActivity extends BaseSimpleActivity implements View.OnClickListener {

    private TextView mNews_detail_title;

    private TextView mNews_detail_times;

    private TextView mNews_detail_comments;

    private TextView mNews_detail_content;

    private SimulateListView mNews_detail_more_listview;//热门资讯

    private LinearLayout mNews_detail_edit_rl;//编辑按钮
    private RelativeLayout mNews_detail_comments_rl;//跳转评论列表按钮
    private RelativeLayout mNews_detail_zan_rl;//点赞按钮
    private TextView mNews_details_comment_num;//评论条数
    private TextView mNews_details_zan_num;//点赞数目
    private EditText mNews_details_comment_content;//评论内容
    // 顶部图片
    private ImageView mNews_detail_img;

    private String newsId;
    private NewsDetailBean.DataBean data;

    private ScrollView mNews_sl;

    private Button contactUsBtn;
    private IWXAPI mWApi;
    private IShare share;
    private Map<String, IShare> sharePlatsMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail_layout);
        // newsId must be set before initData and getInstantData run, because initData appends it
        // to the detail URL. The comment, like, comment-list and share actions all reuse it later.
        newsId = bundle.getString("id");
        // initView runs before any request starts, so the response callbacks find every view field
        // already assigned.
        initView();
        initData();
        initListener();
        initOther();
        //设置顶部弹出菜单显示
        setOverflowShowingAlways();
        getInstantData();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.module_news_detail));
        actionBar.setBackgroundColor(ResourceUtils.getColor(R.color.main_color));
        actionBar.setBackView(R.mipmap.nav_back_white);
        // The share icon is a plain ImageView sized 47 by 34 dip through Util.toDip, with 7 dip
        // padding on three sides. Its right padding instead comes from Util.dip2px(20), which
        // pushes the drawn icon left inside its box.
        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.news_detail_share));
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(Util.toDip(47.0F), Util.toDip(34.0F)));
        int padding = Util.toDip(7.0F);
        int rightPadding = Util.dip2px(20.0F);
        imageView.setPadding(padding, padding, rightPadding, padding);
        // This menu index must match the case in onMenuClick that opens the share panel.
        actionBar.addMenu(MENU_SHARE, imageView, false);
    }

    //设置使菜单键和溢出菜单同时显示
    private void setOverflowShowingAlways() {
        // Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey flag to false,
        // so the framework treats the device as having no hardware menu key and shows the overflow
        // menu. Any exception, such as the field not existing on a platform version, is ignored
        // and the default behaviour stays.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);//获取menu里的子项
        return true;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each share item builds a fresh IShare target and hands it to shareToWeiXin. Every id,
        // including unknown ones, returns true, so the selection is always reported as consumed.
        switch (item.getItemId()) {
            default:
                break;
            case R.id.news_detail_share_weixin:
                shareToWeiXin(new WeiXin(this));
                break;
            case R.id.news_detail_share_moments:
                shareToWeiXin(new WeiXinMoments(this));
                break;
        }
        return true;
    }

    @Override
    public void onMenuClick(int menuIndex, View view) {
        switch (menuIndex) {
            // MENU_SHARE is the share icon added in initActionBar. All other indexes go to the
            // base class.
            case MENU_SHARE:
                // The thumbnail comes from data.getImage_link() inside showShare, not from the
                // picture URL passed here, so nothing is shared until the detail has loaded.
                if (data == null) break;
                // The shared link is a fixed page address with newsId appended as its id query
                // value.
                showShare("http://pic33.nipic.com/20130916/3420027_192919547000_2.jpg","http://mob.newsapp.example/H5/show.php?id="+newsId);
                break;
            default:
                super.onMenuClick(menuIndex, view);
        }
    }

    private void showShare(String picurl, final String titleUrl) {
        UMWeb web = new UMWeb(titleUrl);
        web.setTitle(title);//标题
        // data, title and content stay null until initData succeeds, so the share icon calls this
        // only once the detail has loaded.
        web.setThumb(new UMImage(mContext, data.getImage_link()));  //缩略图
        web.setDescription(content);//描述

        // ShareAction opens a panel limited to the four listed SHARE_MEDIA targets. Only onResult
        // reacts, with a success toast; start, error and cancel do nothing.
        new ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.WHATSAPP)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(NewsDetailActivity.this, "成功了", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).open();
    }


    private void showShareMob(String picurl, final String titleUrl) {
        // title is copied into a final local, so the callback shares the title as it was when the
        // dialog opened, even if a later load changes the field.
        final String shareTitle = title;
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(shareTitle);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(titleUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(titleUrl);
        // The customize callback runs per chosen platform and overrides the defaults set above,
        // choosing a branch by the platform's name string.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Both WeChat branches set the same webpage parameters: picurl as the image,
                // content as the comment, and the link. The title is concatenated onto an empty
                // string, so a null title is sent as the text "null".
                if ("Wechat".equals(platform.getName())) {
                    // 分享图文
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setImageUrl(picurl);
                    paramsToShare.setTitle("" + shareTitle);
                    paramsToShare.setComment(content);
                    paramsToShare.setUrl(titleUrl);
                }
                if ("WechatMoments".equals(platform.getName())) {
                    // 分享图文
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setImageUrl(picurl);
                    paramsToShare.setTitle("" + shareTitle);
                    paramsToShare.setComment(content);
                    paramsToShare.setUrl(titleUrl);
                }

                if ("WhatsApp".equals(platform.getName())) {
                    // 分享图文
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(shareTitle);
                    paramsToShare.setTitleUrl(titleUrl);
                    // WhatsApp gets the title and link joined by a newline as its text; for
                    // example, a title of "A" becomes "A", a newline, then the link.
                    paramsToShare.setText(shareTitle + "\n" + titleUrl);
                    paramsToShare.setUrl(titleUrl);
                }
            }
        });
        // 启动分享GUI
        oks.show(this);
    }


    /**
     * 生成缩略图数据
     */
    private byte[] getThumbData() {
        // Decodes the launcher icon at half width and height (inSampleSize 2 turns a 192-pixel
        // icon into 96) and first encodes it as JPEG at quality 100.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher, options);

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        int quality = 100;
        //为了判断压缩后的图片的大小是否在32kb
        while (output.toByteArray().length > IMAGE_SIZE && quality != 10) {
            output.reset(); // Reset the byte array  重置字节数组
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 10;
        }

        // The bitmap is recycled only after the last compress, and the bytes are copied out before
        // the stream is closed.
        bmp.recycle();
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    //初始化view
    private void initView() {
        mNews_sl = (ScrollView) findViewById(R.id.news_sl);
        mNews_detail_title = (TextView) findViewById(R.id.news_detail_title);
        mNews_detail_times = (TextView) findViewById(R.id.news_detail_times);
        mNews_detail_comments = (TextView) findViewById(R.id.news_detail_comments);
        mNews_detail_content = (TextView) findViewById(R.id.news_detail_content);
        mNews_detail_more_listview = (SimulateListView) findViewById(R.id.news_detail_more_listview);

        mNews_detail_edit_rl = (LinearLayout) findViewById(R.id.news_detail_edit_rl);//编辑按钮
        mNews_detail_comments_rl = (RelativeLayout) findViewById(R.id.news_detail_comments_rl);//跳转评论列表按钮
        mNews_detail_zan_rl = (RelativeLayout) findViewById(R.id.news_detail_zan_rl);//点赞按钮
        mNews_details_comment_num = (TextView) findViewById(R.id.news_details_comment_num);//评论条数
        mNews_details_zan_num = (TextView) findViewById(R.id.news_details_zan_num);//点赞数目
        mNews_details_comment_content = (EditText) findViewById(R.id.news_detail_commentcontent);//评论内容

        mNews_detail_img = (ImageView) findViewById(R.id.news_detail_img);


        // Only these four views use this activity as their click listener; onClick dispatches on
        // their ids.
        mNews_detail_edit_rl.setOnClickListener(this);
        mNews_detail_comments_rl.setOnClickListener(this);
        mNews_detail_zan_rl.setOnClickListener(this);
        findViewById(R.id.news_detail_commentpost).setOnClickListener(this);
    }


    //请求数据
    private void initData() {
        String url = Api.news_detail + newsId;
        //获取数据
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    NewsDetailBean newsDetailBean = JsonUtil.getJsonBean(response, NewsDetailBean.class);
                    int errorCode = newsDetailBean.getError_code();
                    data = newsDetailBean.getData();
                    if (errorCode == 0 && data != null) {
                        setDetailData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("--------response-------:" + response);
            }
        }, new DataRequestUtil.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                System.out.println("--------response-------:" + "error");
            }
        });
    }

    private String title;
    private String content;
    private String content_url;
    private String img_url;

    //设定data
    private void setDetailData() {
        // content and title go through JtFtConvert.F2J before use. The converted values, not the
        // raw ones, are what the share methods send.
        content = JtFtConvert.F2J(mContext, data.getContent());

        //获取图片
        if (!TextUtils.isEmpty(data.getImage_link())) {
            // The header picture loads only when image_link is non-empty; otherwise the ImageView
            // keeps whatever the layout gives it.
            Glide.with(this).load(data.getImage_link()).into(mNews_detail_img);
        }
        //获取内容
        if (!Util.isEmpty(content)) {
            // The body is HTML, so Html.fromHtml renders its markup; an empty body clears the
            // view.
            mNews_detail_content.setText(Html.fromHtml(content));
        } else {
            mNews_detail_content.setText("");
        }
        title = JtFtConvert.F2J(mContext, data.getTitle());
        if (!Util.isEmpty(title))
            mNews_detail_title.setText(title);
        else
            mNews_detail_title.setText("");
        //获取图片路径
        img_url = "";
        //获取内容的路径
        content_url = "";
        //评论数
        mNews_detail_comments.setText(mContext.getResources().getString(R.string.news_detail_comments) + data.getComment_num());
        //获取发布日期
        try {
            // Any exception from the date getter or setText is swallowed, so the two counts below
            // still get set.
            mNews_detail_times.setText(data.getPublish_date_time());
        } catch (Exception e) {
        }
        // These two TextViews must hold plain integers, because postComment and addLike parse them
        // with Integer.valueOf to raise the count after a success.
        mNews_details_comment_num.setText(data.getComment_num() + "");//评论条数
        mNews_details_zan_num.setText(data.getLike_num() + "");//点赞数目
    }


    //发表评论
    private void postComment() {
        // Two local preconditions come before any request: non-empty comment text, and a non-empty
        // SETTING_USER_TOKEN. Either one failing shows a toast and sends nothing.
        if (TextUtils.isEmpty(mNews_details_comment_content.getText().toString())) {
            CustomToast.showToast(this, ResourceUtils.getString(R.string.enter_comment_content));
            return;
        }
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(this, ResourceUtils.getString(R.string.login_first));
            return;
        }
        String url = Api.comment_post;
        HashMap<String, Object> params = new HashMap<>();
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        params.put("post_id", newsId);
        params.put("content", mNews_details_comment_content.getText().toString());
        // The "2" type matches the value addLike sends and the KIND_TYPE passed to the comment
        // list, so all three refer to the same kind.
        params.put("type", "2");

        mDataRequestUtil.post(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    int error_code = JsonUtil.parseIntJsonBykey(jsonObject, "error_code");
                    String data = JsonUtil.parseJsonBykey(jsonObject, "data");
                    if (error_code == 0) {
                        // On success the shown count rises by one locally instead of being
                        // reloaded, so "5" becomes "6". The server's data string is shown as the
                        // toast.
                        int num = Integer.valueOf(mNews_details_comment_num.getText().toString()) + 1;
                        mNews_details_comment_num.setText(num + "");
                        CustomToast.showToast(mContext, data);


                    } else {
                        // A non-zero code, a body that fails JSON parsing and a network error all
                        // show the same open_account_error string.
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
        }, params);
    }


    //点赞功能
    private void addLike() {
        String url = Api.add_like;
        HashMap<String, Object> params = new HashMap<>();
        // The like is sent with whatever token Variable holds, and the server's reply decides
        // which toast appears.
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        params.put("post_id", newsId);
        params.put("type", "2");

        mDataRequestUtil.post(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    int error_code = JsonUtil.parseIntJsonBykey(jsonObject, "error_code");
                    String data = JsonUtil.parseJsonBykey(jsonObject, "data");
                    String error_message = JsonUtil.parseJsonBykey(jsonObject, "error_message");
                    // Code 0 shows the server's data string and raises the displayed like count by
                    // one; any other code shows the server's error_message instead.
                    if (error_code == 0) {
                        CustomToast.showToast(mContext, data);

                        int num = Integer.valueOf(mNews_details_zan_num.getText().toString()) + 1;
                        mNews_details_zan_num.setText(num + "");
                    } else {
                        CustomToast.showToast(mContext, error_message);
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
        }, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                v.getTag();
                break;
            case R.id.news_detail_edit_rl:

                break;
            case R.id.news_detail_comments_rl:
                // The comment list screen gets the news id plus KIND_TYPE "2", the same type the
                // comment and like requests send.
                Bundle bundle = new Bundle();
                bundle.putString("id", newsId);
                bundle.putString(Constants.KIND_TYPE, "2");
                MWUtil.goTo(mContext, AppConstants.CommentDetail, bundle);
                break;
            case R.id.news_detail_zan_rl:
                addLike();
                break;
            case R.id.news_detail_commentpost:
                postComment();//发送评论
                break;
        }
    }

    /**
     * Byte limit used by getThumbData's JPEG loop: 32 × 1024 = 32768 bytes.
     */
    public static final int IMAGE_SIZE = 32 * 1024;   // 缩略图不能超过32K

    public static final String WEIXIN_SESSION = "weixin_session";
    public static final String WEIXIN_TIMELINE = "weixin_timeline";
    public static final String WEIBO = "weibo";

    private void shareToWeiXin(final IShare share) {
        final Bundle bundle = new Bundle();
        // title and content stay null until setDetailData runs, so a menu share before the load
        // puts null values into the bundle.
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("content_url", content_url);
        bundle.putString("pic_url", img_url);
        bundle.putString("share_from", "");
        bundle.putBoolean("only_image", false);

        // Only WeChat targets with a picture URL wait for ShareUtils.displayImg. The loaded bitmap
        // is PNG-encoded into the bundle under "bitmap", and the share starts from the callback
        // even when the bitmap is null, just without that entry. Other targets, or an empty URL,
        // start at once.
        if ((share instanceof WeiXin || share instanceof WeiXinMoments) && !TextUtils.isEmpty(img_url)) {
            ShareUtils.displayImg(mActivity, img_url, new ShareUtils.IDisplayImgListener() {
                @Override
                public void displayListener(Bitmap bitmap) {
                    if (bitmap != null) {
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                        byte[] bytes = output.toByteArray();
                        bundle.putByteArray("bitmap", bytes);
                    }
                    ShareUtils.startShare(NewsDetailActivity.this, sign, share, bundle, null);
                }
            });
        } else {
            ShareUtils.startShare(this, sign, share, bundle, null);
        }
    }

    private void initOther() {
    }

    private void initListener() {

    }

    private void getInstantData() {
        String url = Api.news_list;
        // Requests page 1 with per_num 5; MWUtil.getUrl finishes the URL before the request.
        url = MWUtil.getUrl(url + "page=1&per_num=" + 5);
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // An empty body, a non-zero error_code or missing data returns without
                    // touching the list. Each success builds a new HomeInstantNewsAdapter and
                    // replaces the list's adapter.
                    if (Util.isEmpty(response)) return;
                    NewsBean newsBean = JsonUtil.getJsonBean(response, NewsBean.class);
                    if (newsBean.getError_code() != 0 || newsBean.getData() == null) return;
                    ArrayList<NewsBean.DataBeanX.DataBean> data = newsBean.getData().getData();
                    HomeInstantNewsAdapter adapter = new HomeInstantNewsAdapter(mContext, data);

                    mNews_detail_more_listview.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }
}
