/*
 * Receives the results of the push SDK's tag, alias and mobile-number requests and writes each one
 * to the info log under the JPush tag, prefixed with the callback's name in brackets. One instance
 * is created when the class loads and is shared through getInstance, and it keeps no state.
 */
package www.mw801.com.receiver;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of tag, alias and mobile-number operations of the push SDK and logs them.
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "JPush";
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final TagAliasOperatorHelper instance = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return instance;
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        Log.i(TAG, "[onTagOperatorResult] " + message);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        Log.i(TAG, "[onCheckTagOperatorResult] " + message);
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        Log.i(TAG, "[onAliasOperatorResult] " + message);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        Log.i(TAG, "[onMobileNumberOperatorResult] " + message);
    }
}
