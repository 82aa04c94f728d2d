/*
 * Calls into classes found by name at run time, so the share module needs no compile-time link to
 * them. Each method loads a class, creates an instance through its no-argument constructor and
 * calls a public method reflectively. Every exception is swallowed, so a missing class or method
 * simply does nothing.
 */
package www.mw801.com.share.utils;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 此处想用反射，链接外部进行
 */
public class ShareCallBackUtil {
    /**
     * Returns the method's result, or null on any failure, so a null result cannot tell a failure
     * apart from a void or null-returning method.
     */
    public static Object invoke(String className,String invokeName,Class<?>[]paramsClass,Object...param ){
        try {
            Class<?> cls=Class.forName(className);
            Object testObj = cls.newInstance();

            Method m = cls.getMethod(invokeName, paramsClass);
            return m.invoke(testObj, param);
        } catch (Exception e) {
            return null;
        }

    }

    public static void goShareBack(Context context,String sign){
        try {
            Class<?> cls=Class.forName("com.hoge.android.factory.util.ShareCallBack");
            Object testObj = cls.newInstance();
            Method m=null;
            m=cls.getMethod("shareCallBack", Context.class, String.class);
            m.invoke(testObj, context,sign);
        }catch(Exception e){

        }
    }
    public static void onEventMAgent(Context context,String sign){
        try {
            Class<?> cls=Class.forName("com.hoge.android.factory.util.MAgentUtil");
            Object testObj = cls.newInstance();
            Method m=null;
            m=cls.getMethod("onEventMAgent", Context.class, String.class, String.class);
            m.invoke(testObj, context,"fenxiang",sign);
        }catch(Exception e){

        }
    }
}
