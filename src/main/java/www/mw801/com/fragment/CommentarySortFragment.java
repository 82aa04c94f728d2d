/*
 * Shows one market-analysis category: it loads the category's article list into a hidden drop-down
 * under the title, then loads the first article's detail into a WebView. View updates from the
 * list response, the detail response and title taps go through a main-looper Handler by message
 * code: 1 picks the first article, 2 toggles the drop-down, 3 scrolls to the content, and 4 loads
 * the HTML. A tap on the title toggles the drop-down after 600 ms, and a second tap within 500 ms
 * cancels that and scrolls instead. requestDetails fills the share fields that the getters expose,
 * so they stay null until the first detail request starts. onCreate must run before
 * getContentView, because the handler and the category type are read there.
 */
package www.mw801.com.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvetix.base.BaseSimpleFragment;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.theme.util.PreferencesUtils;
import com.melvetix.utils.json.JsonUtil;

import java.util.ArrayList;

import www.mw801.com.R;
import www.mw801.com.UserCenterActivity;
import www.mw801.com.adapter.CommentaryAdaper;
import www.mw801.com.application.MainApplication;
import www.mw801.com.bean.CommentaryBean;
import www.mw801.com.bean.CommentaryDetailBean;
import www.mw801.com.constants.Api;
import www.mw801.com.convertla.JtFtConvert;
import www.mw801.com.util.LogUtils;
import www.mw801.com.util.ViewUtils;

/**
 * 行情分析Fragment
 */
public class CommentarySortFragment extends BaseSimpleFragment {
    /**
     * Category type from the arguments. initView parses it as an integer, and it is sent as the
     * type parameter of the list and detail requests.
     */
    private String columnContentType;
    private RelativeLayout mCommentary_title_choose;
    private ListView mCommentary_title_choose_list;
    private WebView mCommentary_content;
    private boolean listStatus = false;
    private CommentaryAdaper commentaryAdaper;
    /**
     * Time of the previous title tap in milliseconds. It is compared with the next tap to spot a
     * double tap.
     */
    private long lastTime;
    private Handler handler;
    private String url;
    /**
     * Set when requestDetails starts and when its response arrives. Until then they are null and
     * read back as null through the getters.
     */
    private String shareType, shareId, shareTitle, shareContent, shareLang;
    /**
     * Header image resource id. It stays 0 when the type has no entry in IMAGE_ID.
     */
    private int shareImg;
    private String shareImgStr;
    /**
     * Article list from the last list response. List row positions index into it, and it is read
     * by message 1 and by item clicks.
     */
    private ArrayList<CommentaryBean.DataBean> data;
    private ScrollView scrollView;
    private TextView mCommentary_title;
    private View commentary_line;
    private ImageView titleIv;
    /**
     * Indexed by type minus one, so type 1 gives the first image, and types 10 to 13 all give the
     * same last image.
     */
    private static int[] IMAGE_ID = {R.mipmap.img_analysis_item1, R.mipmap.img_analysis_item2, R.mipmap.img_analysis_item3,
            R.mipmap.img_analysis_item4, R.mipmap.img_analysis_item5, R.mipmap.img_analysis_item6, R.mipmap.img_analysis_item7,
            R.mipmap.img_analysis_item8, R.mipmap.img_analysis_item9, R.mipmap.img_analysis_item10, R.mipmap.img_analysis_item10,
            R.mipmap.img_analysis_item10, R.mipmap.img_analysis_item10};
    /**
     * Parallel by index to IMAGE_ID. It gives the string value that getShareStr returns for the
     * chosen header image.
     */
    private static String[] IMAGE_ID_STR = {"R.mipmap.img_analysis_item1", " R.mipmap.img_analysis_item2", " R.mipmap.img_analysis_item3",
            " R.mipmap.img_analysis_item4", " R.mipmap.img_analysis_item5", "R.mipmap.img_analysis_item6", " R.mipmap.img_analysis_item7",
            " R.mipmap.img_analysis_item8", " R.mipmap.img_analysis_item9", " R.mipmap.img_analysis_item10", " R.mipmap.img_analysis_item10",
            " R.mipmap.img_analysis_item10", " R.mipmap.img_analysis_item10"};
    /**
     * Keeps the type in the argument Bundle, so onCreate can read it back even when the fragment
     * is re-created.
     */
    public static final CommentarySortFragment newInstance(String columnContentType) {
        CommentarySortFragment fragment = new CommentarySortFragment();
        Bundle bundle = new Bundle();
        bundle.putString("columnContentType", columnContentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only when the fragment was built through newInstance.
        this.columnContentType = getArguments().getString("columnContentType");
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Sent only after the list response holds at least one item, so data.get(0)
                    // exists here.
                    case 1:
                        url = "http://api.example/H5/analysis.php?id=" + data.get(0).getId() + "&type=" + columnContentType + "&lang=" + UserCenterActivity.getLanguage(getContext());
                        requestDetails(data.get(0).getId());
                        break;
                    case 2:
                        mCommentary_title_choose_list.setVisibility(mCommentary_title_choose_list.getVisibility() == View.VISIBLE ? View.GONE
                                : View.VISIBLE);
                        break;
                    case 3:
                        // Scrolls so the top of the WebView lines up with the top of the
                        // ScrollView.
                        scrollView.scrollTo(0, mCommentary_content.getTop());
                        break;
                    case 4:
                        // The HTML in msg.obj has already been passed through JtFtConvert.F2J by
                        // the detail callback.
                        mCommentary_content.loadData((String) msg.obj, "text/html; charset=UTF-8", null);
                        break;
                }
            }
        };
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);
        // Inflated without a parent. The views are looked up before initData, because its callback
        // writes to them.
        mContentView = mLayoutInflater.inflate(R.layout.fragment_commentary_sort_layout, null);
        initView();
        initData();
        initListener();
        return this.mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setVisibility(View.GONE);
    }

    private void initView() {
        mCommentary_title_choose = mContentView.findViewById(R.id.commentary_title_choose);
        mCommentary_title_choose_list = mContentView.findViewById(R.id.commentary_title_choose_list);
        mCommentary_title = mContentView.findViewById(R.id.commentary_title);
        commentary_line = mContentView.findViewById(R.id.commentary_line);
        mCommentary_content = mContentView.findViewById(R.id.commentary_content);
        scrollView = mContentView.findViewById(R.id.scroll_view);
        titleIv = mContentView.findViewById(R.id.title_iv);
        // Integer.valueOf throws if the type is not numeric. For example, type "3" shows
        // IMAGE_ID[2], and type "14" is past the 13 entries, so the image is hidden.
        int postionType = Integer.valueOf(columnContentType);
        if (postionType <= IMAGE_ID.length) {
            titleIv.setBackgroundResource(IMAGE_ID[postionType - 1]);
            shareImg = IMAGE_ID[postionType - 1];
            shareImgStr = IMAGE_ID_STR[postionType - 1];
            titleIv.setVisibility(View.VISIBLE);
        } else {
            titleIv.setVisibility(View.GONE);
        }
    }

    private void initData() {
        String url = Api.analy_list + "?type=" + columnContentType + "&lang=" + UserCenterActivity.getLanguage(getContext());
        LogUtils.d(url);
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                CommentaryBean commentarySortBean = JsonUtil.getJsonBean(result, CommentaryBean.class);
                // On an error code or missing data nothing changes, and the drop-down and content
                // stay empty.
                if (commentarySortBean != null && commentarySortBean.getError_code() == 0 && commentarySortBean.getData() != null) {
                    data = commentarySortBean.getData();
                    if (data != null && data.size() > 0) {
                        commentaryAdaper = new CommentaryAdaper(mContext, data);
                        mCommentary_title_choose_list.setAdapter(commentaryAdaper);
                        //重新计算ListView的高度
                        ViewGroup.LayoutParams params = mCommentary_title_choose_list.getLayoutParams();
                        // Each row gets 20 dp plus one divider. For example, 5 rows with a 1 px
                        // divider at 3x density give (1 + 60) × 5 = 305 px.
                        params.height = mCommentary_title_choose_list.getDividerHeight() * data.size() + ViewUtils.dp2px(getContext(), 20) * data.size();
                        mCommentary_title_choose_list.setLayoutParams(params);
                        // Hidden until a title tap toggles it through message 2.
                        mCommentary_title_choose_list.setVisibility(View.GONE);
                        // Hands off to the handler, which builds the share URL and loads the first
                        // article.
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        }, null);
    }

    protected void initListener() {
        mCommentary_title_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long nowTime = System.currentTimeMillis();
                // Taps at 1000 ms and 1300 ms: the first schedules a toggle at 1600 ms, and the
                // second (300 < 500) removes it and scrolls instead. A lone tap toggles after 600
                // ms.
                if (nowTime - lastTime < 500) {
                    handler.removeMessages(2);
                    handler.sendEmptyMessage(3);
                } else {
                    handler.removeMessages(2);
                    handler.sendEmptyMessageDelayed(2, 600);
                }
                lastTime = nowTime;
            }
        });
        mCommentary_title_choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The list has no header row, so position indexes data directly.
                CommentaryBean.DataBean categoryBean = data.get(position);
                // Rows with an id of 0 or less load nothing, but the drop-down still closes.
                if (categoryBean.getId() > 0)
                    requestDetails(categoryBean.getId());
                mCommentary_title_choose_list.setVisibility(View.GONE);
            }
        });
    }

    private void requestDetails(int id) {
        // A non-empty stored enter_news_id replaces the requested id once, in the tab on screen. It
        // must parse as an int, or parseInt throws.
        String ids = PreferencesUtils.getString(MainApplication.getInstance(), "enter_news_id", "");
        if (!ids.equals("") && getUserVisibleHint()) {
            id = Integer.parseInt(ids);
            PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", "");
        }
        // The id is appended straight to the detail path, before the query string.
        String url = Api.analy_detail + id + "?type=" + columnContentType + "&lang=" + UserCenterActivity.getLanguage(getContext());
        // Set before the request. If the request fails, these hold the new id while shareTitle and
        // shareContent keep the previous article.
        shareId = "" + id;
        shareType = columnContentType;
        shareLang = "" + UserCenterActivity.getLanguage(getContext());
        LogUtils.d(Api.analy_detail,url);
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                CommentaryDetailBean commentarySortDetailBean = JsonUtil.getJsonBean(result, CommentaryDetailBean.class);
                if (commentarySortDetailBean != null && commentarySortDetailBean.getError_code() == 0 && commentarySortDetailBean.getData() != null) {
                    CommentaryDetailBean.DataBean data = commentarySortDetailBean.getData();
                    if (data != null) {
                        commentary_line.setVisibility(View.VISIBLE);
                        // The title is shown after JtFtConvert.F2J, while shareTitle keeps the
                        // unconverted text.
                        mCommentary_title.setText(JtFtConvert.F2J(mContext,data.getTitle()));
                        // Blanks the previous article at once. The new HTML arrives 300 ms later
                        // through message 4.
                        mCommentary_content.loadData("", "text/html; charset=UTF-8", null);
                        Message msg = new Message();
                        msg.obj = JtFtConvert.F2J(mContext,data.getContent());
                        msg.what = 4;
                        handler.sendMessageDelayed(msg,300);
                        shareTitle = data.getTitle();
                        shareContent = data.getContent();
                    } else {
                        commentary_line.setVisibility(View.GONE);
                    }
                }
            }
        }, null);
    }

    /**
     * 测量列表各项的高度
     */
    public void setListViewHeightBasedOnChildren() {
        // There is nothing to measure until the list response has created the adapter.
        if (commentaryAdaper == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < commentaryAdaper.getCount(); i++) {
            View listItem = commentaryAdaper.getView(i, null, mCommentary_title_choose_list);
            // measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its natural
            // size.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
    }

    @Override
    public void onDestroy() {
        // Drops a stored id that no tab on screen has used.
        PreferencesUtils.putString(MainApplication.getInstance(), "enter_news_id", "");
        super.onDestroy();
    }

    /**
     * Set only by message 1, so it keeps pointing at the first article after another row is
     * chosen.
     */
    public String getUrl() {
        return url;
    }

    public String getShareId() {
        return shareId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareLang() {
        return shareLang;
    }

    public String getShareType() {
        return shareType;
    }

    public int getShareImg() {
        return shareImg;
    }

    public String getShareStr() {
        return shareImgStr;
    }
}
