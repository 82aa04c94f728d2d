// Stand-in for the Facebook LoginButton: a click signs in as the local identity named by the system
// properties facebook.standin.id and facebook.standin.name; with no id set the sign-in is cancelled.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Permissions mean nothing to a local sign-in. */
    public void setReadPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        callback = null;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        String id = System.getProperty("facebook.standin.id", "");
        if (callback == null) {
            return handled;
        }
        if (id.isEmpty()) {
            callback.onCancel();
            return true;
        }
        AccessToken.setCurrentAccessToken(new AccessToken(id));
        Profile.setCurrentProfile(new Profile(id, System.getProperty("facebook.standin.name", id)));
        callback.onSuccess(new LoginResult());
        return true;
    }
}
