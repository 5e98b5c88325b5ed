/*
 * Removes the given rectangle from the canvas's current clip region through Canvas.clipOutRect.
 */
package app.dispatch;

import android.graphics.Canvas;
import android.graphics.RectF;

public final class CanvasClipHelper {
    public static void clipOut(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }
}
