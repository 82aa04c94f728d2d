/*
 * A mutable tile description filled through setters: a display name, the target class name as a
 * string, an int image value and a Bundle of extras.
 */
package www.mw801.com.bean;

import android.os.Bundle;

/**
 * A home module tile: the screen it opens and the bundle it passes.
 */
public class HomeModleBean {
    /**
     * id has a setter but no getter, so nothing can read it back through this class.
     */
    private String id;
    private String name;
    private String className;
    private int imgUrl;
    private Bundle bundle;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(int imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
