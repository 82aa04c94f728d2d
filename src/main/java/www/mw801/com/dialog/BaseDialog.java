/*
 * Gives dialogs one fixed setup order, run from both constructors. The order is initFirst, then
 * the layout from setContentView() when it returns a positive id, then touch-outside cancel turned
 * off, then initView, initData, initListener and initOther.
 */
package www.mw801.com.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class BaseDialog extends Dialog {

    protected View root_view;
    protected Handler mHandle = new Handler(Looper.getMainLooper());

    public BaseDialog(Context context) {
        super(context, 0);
        init();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }


    /**
     * Runs inside the superclass constructor, so subclass hooks execute before the subclass's own
     * field initializers and constructor body. Fields set there are not yet assigned when the
     * hooks read them.
     */
    private void init() {
        //最优先初始化
        initFirst();
        //设置布局文件
        if(setContentView()>0)
            super.setContentView(setContentView());

        //设置属性
        setCanceledOnTouchOutside(false);

        initView();
        //初始化数据
        initData();
        //初始化事件
        initListener();
        //初始化其他
        initOther();
    }

    /**
     * 最优先初始化，在初始化控件之前
     */
    protected abstract void initFirst();


    /**
     * 返回该对话框的布局Id
     */
    protected abstract int setContentView();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();


    /**
     * 初始化事件
     */
    protected abstract void initListener();

    /**
     * 初始化其他
     */
    protected abstract void initOther();
}
