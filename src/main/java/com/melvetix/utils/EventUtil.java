/*
 * Wraps the default EventBus in one shared instance. register and unregister check the
 * registration state first, so repeated calls do nothing. post sends EventBeans built from an
 * action string and a payload, and subscribers use isEvent to match an event's action.
 */
package com.melvetix.utils;

import android.text.TextUtils;

import com.melvetix.bean.EventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Posts EventBeans on EventBus.getDefault().
 */
public class EventUtil {

    private static final EventUtil sInstance = new EventUtil();

    public static EventUtil getInstance() {
        return sInstance;
    }

    /**
     * Registering twice is a no-op (BaseSimpleActivity already registers its screens), and an
     * object without @Subscribe methods is left unregistered.
     */
    public void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            try {
                bus.register(subscriber);
            } catch (EventBusException e) {
                // The failure is swallowed after logging, and the caller is not told.
                LogUtil.e(e.getMessage());
            }
        }
    }

    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void post(EventBean bean) {
        EventBus.getDefault().post(bean);
    }

    public void post(String action, Object object) {
        post(new EventBean(action, object));
    }

    public static boolean isEvent(EventBean bean, String action) {
        // A null bean gives false, and TextUtils.equals counts two null actions as equal.
        return bean != null && TextUtils.equals(bean.action, action);
    }
}
