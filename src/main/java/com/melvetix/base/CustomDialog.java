/*
 * Dialog subclass whose nested Builder collects a message, an optional replacement content view
 * and a news and column id pair, then inflates dialog_layout into a dialog styled with
 * R.style.Dialog. Tapping the content area sends a broadcast with action "切换" that carries both
 * ids, then dismisses the dialog. The Builder keeps the dialog from its latest create call, which
 * dissmiss then closes.
 */
package com.melvetix.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvetix.R;

/**
 * 作用: 弹出对话框 ( 公共 )
 */
public class CustomDialog extends Dialog {
 
	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
 
	public CustomDialog(Context context) {
		super(context);
	}
 
	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

        private Context context;

        private String title;
        private String message;
        private String hint;
        private EditText edtMessage;
        private int type;
        private String positiveButtonText;
        private String negativeButtonText;

        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        private View contentView;
        
        CustomDialog dialog;

        private String news_id;
        private String column_id;
 
        public Builder(Context context) {
            this.context = context;
        }
        
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
        
        public Builder setNewsId (String news_id) {
			this.news_id = news_id;
			return this;
        }
        
        public Builder setColumnId (String column_id) {
			this.column_id = column_id;
			return this;
        }
        
        /**
         * Needs create to have run and returned a dialog first; otherwise the dialog field is
         * still null.
         */
        public void dissmiss () {
        	dialog.dismiss();
        }
        
        public Builder setHint(String hint,int type) {
        	this.hint = hint;
        	this.type = type;
            return this;
        }
        
        /**
         * Returns an empty string while edtMessage is null, otherwise the field's current text.
         */
        public String getEdtMessage() {
        	return edtMessage==null?"":edtMessage.getText().toString();
        }

        public Builder setMessage(int message) {
        	// Resolves the id through the context; the String cast expects a plain, unstyled
        	// string resource.
        	this.message = (String) context.getText(message);
        	return this;
        }
 
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }
        
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }
        
        
        public CustomDialog create() {
        	
        	// Returns null instead of a dialog when there is no context or no inflater service, so
        	// callers must check the result.
        	if(context == null){
        		return null;
        	}
        	
 
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            if(inflater == null){
            	return null;
            }
            
            dialog = new CustomDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
 
            LinearLayout contentLayout = layout.findViewById(R.id.content);
            
            ((TextView) layout.findViewById(R.id.message)).setText(this.message);

            
            // A tap on the content area broadcasts the stored ids, each null if never set, then
            // dismisses.
            contentLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent("切换");
							intent.putExtra("column_id",column_id);
							intent.putExtra("news_id",news_id);
						    context.sendBroadcast(intent);
							dialog.dismiss();
						}
					});
            
            if (contentView != null) {
                // This is the same R.id.content view as contentLayout, so a supplied contentView
                // replaces its children while the broadcast click listener stays on the container.
                LinearLayout container = layout.findViewById(R.id.content);
                container.removeAllViews();
                container.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
            }
            dialog.setContentView(layout);
            
            return dialog;
        }
    }
 
}
