/*
 * Image view that clips its drawing to a rounded rectangle covering its current width and height.
 */
package com.torvevex.space.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RoundCornerImageView extends AppCompatImageView {

    public RoundCornerImageView(Context context) {
        super(context);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Path clipPath = new Path();
        int w = this.getWidth();
        int h = this.getHeight();

        // The corner radius is 15 pixels on both axes. The path is rebuilt on each draw so size
        // changes take effect, and the clip is applied before super.onDraw so the image is drawn
        // inside it.
        clipPath.addRoundRect(new RectF(0, 0, w, h), 15, 15, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
