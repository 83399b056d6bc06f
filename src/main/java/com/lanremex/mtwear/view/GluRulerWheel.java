/*
 * RulerWheel variant whose scroll listener interface passes a GluRulerWheel instead of a
 * RulerWheel. setScrollingListener wraps the given listener in a RulerWheel listener that forwards
 * each callback with this instance.
 */
package com.lanremex.mtwear.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 血糖值刻度尺，同 RulerWheel，回调带本类
 */
public class GluRulerWheel extends RulerWheel {

    public interface OnWheelScrollListener {
        void onChanged(GluRulerWheel wheel, Object oldValue, Object newValue);

        void onScrollingStarted(GluRulerWheel wheel);

        void onScrollingFinished(GluRulerWheel wheel);
    }

    public GluRulerWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingListener(OnWheelScrollListener listener) {
        // Resolves to the inherited overload, because the anonymous argument is a
        // RulerWheel.OnWheelScrollListener. It replaces any listener set before.
        setScrollingListener(new RulerWheel.OnWheelScrollListener() {
            @Override
            public void onChanged(RulerWheel wheel, Object oldValue, Object newValue) {
                listener.onChanged(GluRulerWheel.this, oldValue, newValue);
            }

            @Override
            public void onScrollingStarted(RulerWheel wheel) {
                listener.onScrollingStarted(GluRulerWheel.this);
            }

            @Override
            public void onScrollingFinished(RulerWheel wheel) {
                listener.onScrollingFinished(GluRulerWheel.this);
            }
        });
    }
}
