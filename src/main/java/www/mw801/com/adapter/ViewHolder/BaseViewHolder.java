/*
 * Base for RecyclerView holders that run a fixed five-step setup from the constructor and share a
 * Handler on the main thread. Subclasses implement the five abstract steps and reach child views
 * through the protected findViewById, which looks inside itemView.
 */
package www.mw801.com.adapter.ViewHolder;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder{
    /**
     * 主线程的handler，这样在下边的ViewHolder实现类中不用每次都创建
     */
    protected Handler mHandler;

    /**
     * BaseViewHolder的构造函数
     *
     * @param itemView 每个item的View对象
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
        // The Handler is bound to the main looper, so work posted through it runs on the UI thread
        // even when the holder is built on another thread.
        mHandler = new Handler(Looper.getMainLooper());
        // init runs inside this constructor, before a subclass's field initializers and
        // constructor body. The abstract steps must not rely on subclass fields being set yet.
        init();
    }

    /**
     * BaseViewHolder的初始化操作
     */
    public void init() {
        // The steps always run in this order, so views found in initView are ready for initData,
        // initListener and initOther.
        initFirst();
        initView();
        initData();
        initListener();
        initOther();
    }

    /**
     * BaseViewHolder的初始化操作之首先方法
     */
    protected abstract void initFirst();

    /**
     * BaseViewHolder的初始化操作实现
     */
    protected abstract void initView();

    /**
     * BaseViewHolder的初始化操作之数据方法
     */
    protected abstract void initData();

    /**
     * BaseViewHolder的初始化操作之监听方法
     */
    protected abstract void initListener();

    /**
     * BaseViewHolder的初始化操作之其他方法
     */
    protected abstract void initOther();

    /**
     * 通过viewId获取控件
     */
    protected View findViewById(@IdRes int id) {
        // The exception message includes the concrete holder's class name, which shows which
        // subclass hit the problem.
        if (itemView == null) {
            throw new NullPointerException("ViewHolder中的itemView为null，请检查。\n该ViewHolder是：" + getClass().getName());
        }

        return itemView.findViewById(id);
    }
}
