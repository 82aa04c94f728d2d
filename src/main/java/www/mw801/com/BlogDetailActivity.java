/*
 * Loads one blog event and shows its title, date and HTML body. onCreate takes the event id from
 * the bundle inherited from BaseSimpleActivity, binds the three views and calls onLoadMore once.
 * onLoadMore requests the detail URL for that id. The reply's title and content pass through
 * JtFtConvert.F2J before display, and the content is rendered in a WebView.
 */
package www.mw801.com;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.cooperation.base.listeners.DataListView;
import com.android.cooperation.base.listeners.DataLoadListener;
import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;

import www.mw801.com.bean.BlogDetailBean;
import www.mw801.com.constants.Api;
import www.mw801.com.convertla.JtFtConvert;
import www.mw801.com.util.MWUtil;

/**
 * Shows one blog event, identified by "blog_event_id" in the "extra" bundle.
 */
public class BlogDetailActivity extends BaseSimpleActivity implements DataLoadListener {

    private WebView webView;
    private TextView title;
    private TextView datedesc;
    /**
     * The event id from the "extra" bundle; it is inserted into the request path.
     */
    private String eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_detail);
        // A null bundle or a missing key leaves eventId null.
        eventId = bundle == null ? null : bundle.getString("blog_event_id");
        if (TextUtils.isEmpty(eventId)){
            // An empty or missing id closes the screen.
            finish();
        }
        initViews();
        // The arguments are placeholders, since onLoadMore ignores the view and the flag.
        onLoadMore(null, true);
    }

    private void initViews() {
        title = (TextView) findViewById(R.id.blog_detail_title);
        datedesc = (TextView) findViewById(R.id.blog_detail_date);
        webView = (WebView) findViewById(R.id.blog_detail_web);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.module_blog_detail));
        actionBar.setBackgroundColor(Util.getColor(mContext, R.color.main_color));
        actionBar.setBackView(R.mipmap.nav_back_white);
    }

    @Override
    public void onLoadMore(DataListView pullRefreshView, final boolean refresh) {
        // The event id is appended directly after the detail path, before the query.
        String url = MWUtil.getUrl(Api.module_blog_detail + eventId + "?");
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String content) {
                // Only an error_code of 0 with non-null data updates the screen; any other reply
                // leaves the views unchanged and shows no failure message.
                BlogDetailBean result = JsonUtil.getJsonBean(content, BlogDetailBean.class);
                if (result.getError_code() == 0) {
                    if (result.getData() != null) {
                        BlogDetailBean.BlogDetail data = result.getData();
                        if (data != null) {
                            title.setText(JtFtConvert.F2J(mContext,data.getTitle()));
                            // The date is shown exactly as the server sends it, without the F2J
                            // conversion that the title and content get.
                            datedesc.setText(data.getEvent_date());
                            // Handed as it is, so '#' and '%' in the content are not read as URL escapes.
                            webView.loadDataWithBaseURL(null, JtFtConvert.F2J(mContext,data.getContent()), "text/html", "UTF-8", null);
                        }
                    }
                }
            }
        }, null);
    }

}
