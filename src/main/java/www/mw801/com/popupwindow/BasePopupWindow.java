package www.mw801.com.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow with the same set-up order as BaseDialog; the hooks run inside the constructor.
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected Context mContext;
    protected View root_view;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        //最优先初始化
        initFirst();
        //设置布局
        root_view = setContentView();
        setContentView(root_view);
        initView();
        //初始化数据
        initData();
        //初始化事件
        initListener();
        //初始化其他
        initOther();
    }

    protected View findViewById(int id) {
        return root_view.findViewById(id);
    }

    /**
     * 最优先初始化，在初始化控件之前
     */
    protected abstract void initFirst();

    /**
     * 返回弹窗的布局
     */
    protected abstract View setContentView();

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
