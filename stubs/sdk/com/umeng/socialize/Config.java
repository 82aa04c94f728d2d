// Stand-in for umeng's debug switch.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG;
}
