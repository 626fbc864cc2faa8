/*
 * Callback for passing a raw touch MotionEvent on to an implementer.
 */
package com.torroza.adapter;

import android.view.MotionEvent;

public interface OnActivityTouchListener {
    void getTouchCoordinates(MotionEvent ev);
}
