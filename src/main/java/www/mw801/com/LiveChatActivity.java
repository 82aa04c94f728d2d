/*
 * Shows a live-chat contact screen whose taps open a web chat page, start a phone call in the
 * dialer or show a toast. initView finds the views and registers the activity as the click
 * listener for five of them, and onClick then picks the action by comparing view ids.
 */
package www.mw801.com;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.ResourceUtils;

/**
 * 在线交谈页面
 */

public class LiveChatActivity extends BaseSimpleActivity implements View.OnClickListener {

    private EditText mLive_chat_edit;
    private Button mLive_chat_open;
    private TextView mLive_chat_explain, mLive_chat_contact,live_chat_contacts,live_chat_contactss;
    private ImageView mLive_chat_qr_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_chat_layout);
        initView();
        initData();
        initListener();
        initOther();
    }

    /**
     * 初始化Actionbar
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.module_live_chat));
        actionBar.setBackView(R.mipmap.nav_back_white);
    }

    private void initView() {
        mLive_chat_edit = (EditText) findViewById(R.id.live_chat_edit);
        mLive_chat_open = (Button) findViewById(R.id.live_chat_open);
        live_chat_contacts = (TextView)findViewById(R.id.live_chat_contacts);
        live_chat_contactss = (TextView)findViewById(R.id.live_chat_contactss);
        mLive_chat_explain = (TextView) findViewById(R.id.live_chat_explain);
        mLive_chat_qr_code = (ImageView) findViewById(R.id.live_chat_qr_code);
        mLive_chat_contact = (TextView) findViewById(R.id.live_chat_contact);

        mLive_chat_edit.setOnClickListener(this);
        mLive_chat_open.setOnClickListener(this);
        mLive_chat_qr_code.setOnClickListener(this);
        live_chat_contacts.setOnClickListener(this);
        live_chat_contactss.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, so each view needs its own id in the layout for its branch to
        // be reached.
        if (v.getId() == mLive_chat_open.getId()) {
            Intent intent = new Intent(LiveChatActivity.this, DemoActivity.class);
            // The page address and title are nested in a Bundle under the "extra" key rather than
            // set as direct intent extras, so the receiving screen has to read them from that
            // Bundle.
            Bundle bundle = new Bundle();
            bundle.putString("weburl", "http://messenger.providesupport.com/messenger/YOUR_ACCOUNT_ID.html");
            bundle.putString("web_title", ResourceUtils.getString(R.string.module_live_chat));
            intent.putExtra("extra", bundle);
            startActivity(intent);
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.live_chat_open));
        } else if (v.getId() == mLive_chat_qr_code.getId()) {
            // Tapping the QR code only shows a toast; nothing is written or stored here.
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.have_saved));
        } else if (v.getId() == live_chat_contacts.getId()) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.have_saveds));
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:10000000000");
            intent.setData(data);
            startActivity(intent);
        } else if (v.getId() == live_chat_contactss.getId()) {
            // Same flow as the first contact, with the second number.
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.have_saveds));
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:90000000");
            intent.setData(data);
            startActivity(intent);
        }
    }

    private void initOther() {
    }

    private void initData() {

    }

    private void initListener() {

    }

}
