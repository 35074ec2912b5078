package com.torvevex.space.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Wrapping-row layout for the popular-brand labels; same layout rules as FlowLayoutHistory.
 */
public class FlowLayoutPopular extends FlowLayoutHistory {

    /**
     * Both constructors only pass through; all measuring and layout come from FlowLayoutHistory.
     */
    public FlowLayoutPopular(Context context) {
        super(context);
    }

    public FlowLayoutPopular(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
