/*
 * Shows a web page in a WebView, taking the URL and action-bar title from the "extra" bundle on
 * the launching intent, under the keys "weburl" and "web_title". initView enables JavaScript,
 * loads the URL and keeps link navigation inside the WebView. initActionBar reads the same bundle
 * again for the title. The back key steps back through the WebView history before falling back to
 * the default behaviour.
 */
package www.mw801.com;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.cooperation.base.listeners.DataListView;
import com.android.cooperation.base.listeners.DataLoadListener;
import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.utils.Util;

import java.util.ArrayList;

/**
 * 隐私条款
 */
public class DemoActivity extends BaseSimpleActivity implements DataLoadListener {

    private WebView webView;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_layout);
        initView();
        initData();
        initListener();
        initOther();
    }

    /**
     * Without the "extra" bundle webView is bound but nothing is set up or loaded.
     */
    private void initView() {
        // webView is bound before the bundle check, so onKeyDown can still call canGoBack when no
        // bundle was passed; with nothing loaded it returns false and back closes the screen.
        webView = (WebView) findViewById(R.id.demo_webview);
        bundle = getIntent().getBundleExtra("extra");
        if (null == bundle) {
            return;
        }
        // JavaScript is enabled so that script-driven pages render; onJsAlert defers to the
        // default handling.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        webView.loadUrl(bundle.getString("weburl"));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself, so navigation stays in
                // this screen and builds the history that onKeyDown walks back through.
                return false;
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The bundle is read here directly rather than taken from the field set in initView;
        // without it the action bar keeps only the base setup.
        bundle = getIntent().getBundleExtra("extra");
        if (null == bundle) {
            return;
        }
        actionBar.setBackgroundColor(Util.getColor(mContext, R.color.main_color));
        actionBar.setBackView(R.mipmap.nav_back_white);
        actionBar.setTitle(bundle.getString("web_title"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while the WebView has one, and is consumed; otherwise the
        // base class handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {

    }

    @Override
    public void onLoadMore(DataListView listView, boolean showLoad) {
        // After a one-second delay on mHandler, builds a local list of twenty strings, "item0" to
        // "item19".
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < 20; i++) {
                    list.add("item" + i);
                }
            }
        }, 1000);
    }

    private void initListener() {

    }


    private void initOther() {

    }
}
