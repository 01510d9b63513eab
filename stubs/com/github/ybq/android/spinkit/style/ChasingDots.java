/* Stand-in for SpinKit's dots style (not served by any registry here): two plain dots. */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class ChasingDots extends Sprite {
    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float r = Math.min(b.width(), b.height()) / 4f;
        canvas.drawCircle(b.centerX(), b.top + r, r, paint);
        canvas.drawCircle(b.centerX(), b.bottom - r, r, paint);
    }
}
