/*
 * Declares a single callback for views that can be turned to a given orientation, optionally
 * animated.
 */
package com.dorvalin.heiszh.qiniu.tuiliu.ui;

public interface Rotatable {
    public void setOrientation(int orientation, boolean animation);
}
