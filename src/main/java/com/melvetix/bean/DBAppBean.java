package com.melvetix.bean;

/**
 * FinalDb table of cached app data; WelcomeActivity empties it when the app version changes.
 */
public class DBAppBean {
}
