/*
 * Carries an action string with an untyped payload object in two public, mutable fields.
 */
package com.melvetix.bean;

/**
 * Description 事件
 */
public class EventBean {
    public String action;
    public Object object;

    public EventBean(String action, Object object) {
        this.action = action;
        this.object = object;
    }
}
