// Stand-in for the MuPDF viewer: shows the name of the file in the intent's data Uri.
package com.artifex.mupdfdemo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MuPDFActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        TextView name = new TextView(this);
        name.setGravity(Gravity.CENTER);
        name.setText(uri == null ? "" : uri.getLastPathSegment());
        setContentView(name);
    }
}
