/*
 * Shows a contact page whose single button opens the live-chat screen. MWUtil.goTo is given the
 * target activity as a class-name string and null as its third argument.
 */
package www.mw801.com;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.utils.ResourceUtils;

import www.mw801.com.util.MWUtil;

public class ContactUsActivity extends BaseSimpleActivity implements View.OnClickListener{
    private Button contactUsBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us_layout);

        initView();
        initData();
        initListener();
        initOther();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.module_contact_us));
        actionBar.setBackView(R.mipmap.nav_back_white);
    }

    private void initView() {
        contactUsBtn = (Button) findViewById(R.id.contact_us_btn);
        // The activity handles clicks itself, through onClick below.
        contactUsBtn.setOnClickListener(this);
    }

    private void initData() {

    }

    private void initListener() {

    }

    private void initOther() {

    }

    @Override
    public void onClick(View v) {
        // Only the contact button has a case; clicks from any other view do nothing.
        switch (v.getId()){
            case R.id.contact_us_btn:
                MWUtil.goTo(mContext,"www.mw801.com.LiveChatActivity",null);
                break;
        }
    }
}
