// Stand-in for a Facebook Graph request: answered on the main thread from the local signed-in
// identity (id and name), with no network.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final Callback callback;

    private GraphRequest(AccessToken accessToken, Callback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void executeAsync() {
        final JSONObject object = new JSONObject();
        Profile profile = Profile.getCurrentProfile();
        try {
            object.put("id", accessToken.getUserId());
            object.put("name", profile == null ? null : profile.getName());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse(object)));
    }
}
