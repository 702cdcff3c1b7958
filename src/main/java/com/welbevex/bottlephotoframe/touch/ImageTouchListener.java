/*
 * Each gesture starts from savedMatrix, a snapshot taken when a finger goes down. Every move
 * rebuilds matrix from that snapshot plus the whole offset or scale since then, so small errors do
 * not add up across move events. The matrix is written back to the view after every event, and
 * every event is consumed.
 */
package com.welbevex.bottlephotoframe.touch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves and zooms an ImageView's picture through its image matrix: one finger drags it, two
 * fingers pinch-zoom it about their midpoint.
 */
public class ImageTouchListener implements View.OnTouchListener {
    /**
     * The gesture in progress, which decides what ACTION_MOVE does.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private int mode = NONE;
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starts from what the view shows now.
                if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
                    // This runs only while the scale type is not yet MATRIX, that is, on the first
                    // touch; after that, matrix already holds what the view shows.
                    matrix.set(view.getImageMatrix());
                    view.setScaleType(ImageView.ScaleType.MATRIX);
                }
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // A second finger closer than 10 pixels is ignored, which keeps the ratio below
                // from dividing by a near-zero distance; the mode then stays DRAG.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    // Fingers 40 apart at pointer down and 80 apart now give a scale of 2 about
                    // the midpoint fixed at pointer down.
                    float scale = spacing(event) / oldDist;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting either finger ends the gesture, and the finger still down moves nothing
            // until a new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
        }
        view.setImageMatrix(matrix);
        return true;
    }

    private float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
