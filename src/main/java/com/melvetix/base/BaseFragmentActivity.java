package com.melvetix.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

/**
 * Root of every screen: the fields below are set in onCreate, before the superclass restores any
 * fragment.
 */
public class BaseFragmentActivity extends FragmentActivity {

    protected Context mContext;
    protected Activity mActivity;
    protected Handler mHandler;
    protected LayoutInflater mLayoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        mActivity = this;
        mHandler = new Handler(Looper.getMainLooper());
        mLayoutInflater = LayoutInflater.from(this);
        super.onCreate(savedInstanceState);
    }

    public Handler getHandler() {
        return mHandler;
    }
}
