/*
 * Stickers are kept in drawing order, with the last one on top, and each has its own matrix from
 * bitmap pixels to layout coordinates. ACTION_DOWN picks the mode: remove, rotate, zoom or drag,
 * or it declines the touch. ACTION_MOVE applies that mode to the selected sticker using the change
 * since the previous event. The three handle bitmaps must be set before a sticker is selected,
 * because drawing and hit tests use their sizes.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Holds the stickers above the photo. The selected sticker shows its handles at its corners:
 * remove (top left), rotate (top right) and zoom (bottom right). Dragging a sticker's body moves
 * it. A touch outside every sticker unselects them all and is left to the views below.
 */
public class StickerLayout extends View {

    /**
     * One placed bitmap; matrix maps its pixels onto the layout, and selected marks the one
     * sticker that shows handles.
     */
    static class Sticker {
        Bitmap bitmap;
        Matrix matrix = new Matrix();
        boolean selected;

        /** The four corners, on screen: top left, top right, bottom right, bottom left. */
        float[] corners() {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            float[] points = {0, 0, w, 0, w, h, 0, h};
            matrix.mapPoints(points);
            return points;
        }

        float[] center() {
            // The bitmap's middle mapped onto the layout, used as the pivot for rotation and zoom.
            float[] point = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
            matrix.mapPoints(point);
            return point;
        }

        boolean contains(float x, float y) {
            // The touch is mapped back into bitmap coordinates, so a rotated or scaled sticker is
            // tested against its own outline rather than a bounding box. A 48x48 sticker
            // translated to (100, 100) contains (120, 130), which maps back to (20, 30).
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] point = {x, y};
            inverse.mapPoints(point);
            return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
        }
    }

    private static final int NONE = 0, DRAG = 1, ROTATE = 2, ZOOM = 3;
    private ArrayList<Sticker> stickers = new ArrayList<>();
    private Bitmap zoomBitmap, removeBitmap, rotateBitmap;
    private int mode = NONE;
    /**
     * Position of the previous event; each move applies only the change since then.
     */
    private float lastX, lastY;

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A handle's size also sets how far from its corner it takes touches, in onHandle.
     */
    public void setZoomRes(int res) {
        zoomBitmap = BitmapFactory.decodeResource(getResources(), res);
    }

    public void setRemoveRes(int res) {
        removeBitmap = BitmapFactory.decodeResource(getResources(), res);
    }

    public void setRotateRes(int res) {
        rotateBitmap = BitmapFactory.decodeResource(getResources(), res);
    }

    public void addSticker(int res) {
        addBitmapSticker(BitmapFactory.decodeResource(getResources(), res));
    }

    /** Adds the bitmap in the middle of the layout, as the only selected sticker. */
    public void addBitmapSticker(Bitmap bitmap) {
        Sticker sticker = new Sticker();
        sticker.bitmap = bitmap;
        // The sticker is centred using the layout's current size; a 48x48 bitmap in a 600x400
        // layout gets its top left at (276, 176).
        sticker.matrix.postTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        stickers.add(sticker);
        select(sticker);
        invalidate();
    }

    /** Unselects every sticker, so that a capture shows them without handles. */
    public void getPreview() {
        select(null);
        invalidate();
    }

    private void select(Sticker selected) {
        for (Sticker sticker : stickers) {
            // An argument in the list leaves exactly one flag set, and null clears them all, so at
            // most one sticker is selected afterwards.
            sticker.selected = sticker == selected;
        }
    }

    private Sticker selectedSticker() {
        for (Sticker sticker : stickers) {
            if (sticker.selected) {
                return sticker;
            }
        }
        return null;
    }

    private boolean onHandle(Bitmap handle, float[] corners, int corner, float x, float y) {
        // A touch is on a handle within half the handle's larger side of the corner; corner
        // indexes the x,y pairs from corners(). A 48x32 handle takes touches within 24 pixels.
        return Math.hypot(x - corners[corner * 2], y - corners[corner * 2 + 1]) <= Math.max(handle.getWidth(), handle.getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            // Drawn in list order, so later stickers and their handles cover earlier ones.
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, null);
            if (sticker.selected) {
                float[] corners = sticker.corners();
                drawHandle(canvas, removeBitmap, corners[0], corners[1]);
                drawHandle(canvas, rotateBitmap, corners[2], corners[3]);
                drawHandle(canvas, zoomBitmap, corners[4], corners[5]);
            }
        }
    }

    private void drawHandle(Canvas canvas, Bitmap handle, float x, float y) {
        // Centres the handle bitmap on the corner point.
        canvas.drawBitmap(handle, x - handle.getWidth() / 2f, y - handle.getHeight() / 2f, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        Sticker sticker = selectedSticker();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The mode is reset on each down, so moves after a declined or removing down change
            // nothing.
            mode = NONE;
            if (sticker != null) {
                float[] corners = sticker.corners();
                // Handles are tested only on the selected sticker and before any body, so a handle
                // wins over another sticker beneath it; remove is tested first.
                if (onHandle(removeBitmap, corners, 0, x, y)) {
                    stickers.remove(sticker);
                    invalidate();
                    return true;
                }
                // Rotate is tested before zoom, so rotate wins where the two handle circles
                // overlap.
                mode = onHandle(rotateBitmap, corners, 1, x, y) ? ROTATE : onHandle(zoomBitmap, corners, 2, x, y) ? ZOOM : NONE;
            }
            if (mode == NONE) {
                sticker = null;
                // The search runs from the end of the list, the topmost sticker, and stops at the
                // first hit.
                for (int i = stickers.size() - 1; i >= 0 && sticker == null; i--) {
                    if (stickers.get(i).contains(x, y)) {
                        sticker = stickers.get(i);
                    }
                }
                select(sticker);
                invalidate();
                // With no sticker under the finger, returning false leaves this touch and its
                // later events to the views below.
                if (sticker == null) {
                    return false;
                }
                // Moving the touched sticker to the end of the list brings it to the top of the
                // drawing order.
                stickers.remove(sticker);
                stickers.add(sticker);
                mode = DRAG;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && sticker != null) {
            float[] center = sticker.center();
            if (mode == DRAG) {
                // Each step is added to the current matrix, so the moves add up to the whole drag.
                sticker.matrix.postTranslate(x - lastX, y - lastY);
            } else if (mode == ROTATE) {
                // Turns by the change in the finger's angle around the centre; with the centre at
                // (0, 0), a last point of (10, 0) and a new one of (0, 10) give pi/2 minus 0,
                // which is 90 degrees.
                float degrees = (float) Math.toDegrees(Math.atan2(y - center[1], x - center[0]) - Math.atan2(lastY - center[1], lastX - center[0]));
                sticker.matrix.postRotate(degrees, center[0], center[1]);
            } else if (mode == ZOOM) {
                // Scales by the ratio of the finger's distances from the centre; moving from 34 to
                // 68 pixels away gives 2 and doubles the sticker about its centre.
                float scale = (float) (Math.hypot(x - center[0], y - center[1]) / Math.hypot(lastX - center[0], lastY - center[1]));
                sticker.matrix.postScale(scale, scale, center[0], center[1]);
            }
            invalidate();
        }
        // Recorded for every event handled here, including the down, so the first move is measured
        // from where the finger landed.
        lastX = x;
        lastY = y;
        return true;
    }
}
