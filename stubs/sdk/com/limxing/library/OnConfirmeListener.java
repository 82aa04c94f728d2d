// Stand-in for AlertView's listener: gets the chosen item.
package com.limxing.library;

public interface OnConfirmeListener {
    void result(String s);
}
