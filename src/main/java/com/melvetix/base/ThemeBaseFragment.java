/*
 * Fragment base that keeps a LayoutInflater, built from the activity it attaches to, for
 * subclasses to use.
 */
package com.melvetix.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

public class ThemeBaseFragment extends Fragment{
	//LayoutInflater实例
    protected LayoutInflater mLayoutInflater;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mLayoutInflater = LayoutInflater.from(activity);
	}
    
    
    
}
