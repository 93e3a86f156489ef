/*
 * Moves, scales and rotates an ImageView's content by rewriting a shared Matrix from touch events.
 * One finger drags. A second finger starts a pinch that scales about the fingers' midpoint and
 * rotates about the view centre. A double tap resets the matrix and shifts it relative to the tap
 * point. Every event first hides EditScreen's editing panels, then updates the matrix, applies it
 * to the view and passes the event to a GestureDetector. The matrices and gesture anchors are
 * static, so all instances share one transform, while the mode is per instance.
 */
package com.midevex.sketchphoto;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class MatrixTouchListener implements View.OnTouchListener {
    /**
     * currentMatrix is the live transform. savedMatrix is the snapshot taken when a gesture
     * starts, and each move rebuilds from it so that changes do not pile up.
     */
    public static Matrix currentMatrix = new Matrix();
    public static Matrix savedMatrix = new Matrix();
    static int NONE = 0;
    static int DRAG = 1;
    static int ZOOM = 2;
    static PointF start = new PointF();
    static PointF mid = new PointF();
    /**
     * Finger spacing when the second finger went down, used as the denominator of the pinch scale.
     */
    static float oldDist = 1f;
    /**
     * Non-null only from a second finger down until any finger lifts, and in ACTION_MOVE only that
     * non-null state is checked, to allow rotation.
     */
    static float[] lastEvent = null;
    static float startRotation = 0f;
    static float currentRotation = 0f;
    ImageView imageView;
    int mode = NONE;
    float down_x, down_y;
    long lastClickTime = 0;
    long prevClickTime = 0;
    int touchCount = 0;
    GestureDetector gestureDetector = new GestureDetector(EditScreen.context, new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.d("TEST", "onDoubleTap");

            currentMatrix.reset();
            // Example: a tap at (500, 300) with viewSize 400 gives a translation of (400, 200)
            // from the identity matrix.
            currentMatrix.postTranslate(down_x - EditScreen.viewSize / 4, down_y - EditScreen.viewSize / 4);

            return super.onDoubleTap(e);
        }

    });

    /**
     * Gives the angle in degrees of the line from pointer 1 to pointer 0, between -180 and 180.
     * For pointer 0 at (200, 100) and pointer 1 at (100, 100) it gives 0. It needs two pointers in
     * the event.
     */
    private float angleOf(MotionEvent event) {
        float dx, dy;
        dx = event.getX(0) - event.getX(1);
        dy = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    private void resetToolbar() {
        // Clip art is disabled only when one is active. Because this method runs on every event,
        // including moves, the panels stay hidden throughout a gesture.
        if (ClipArt.activeClipArt != null)
            ClipArt.disableAll();
        EditScreen.sketchPanel.setVisibility(View.GONE);
        EditScreen.colorPanel.setVisibility(View.GONE);
        EditScreen.textPanel.setVisibility(View.GONE);
        EditScreen.framesPanel.setVisibility(View.GONE);
        EditScreen.textOptionsPanel.setVisibility(View.GONE);
        EditScreen.fontPanel.setVisibility(View.GONE);
        EditScreen.textColorPanel.setVisibility(View.GONE);

        EditScreen.textIcon.setImageResource(R.drawable.text);
        EditScreen.textLabel.setTextColor(Color.parseColor("#898989"));

        EditScreen.framesIcon.setImageResource(R.drawable.frames);
        EditScreen.framesLabel.setTextColor(Color.parseColor("#898989"));

        EditScreen.colorIcon.setImageResource(R.drawable.color);
        EditScreen.colorLabel.setTextColor(Color.parseColor("#898989"));

        EditScreen.sketchIcon.setImageResource(R.drawable.sketch);
        EditScreen.sketchLabel.setTextColor(Color.parseColor("#898989"));
    }

    /**
     * Writes the average of the first two pointers into the given point instead of allocating one:
     * (100, 100) and (300, 200) give (200, 150).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Builds a text description of an event; the result is not used
     */
    private void logEvent(MotionEvent event) {
        String names[] = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};
        StringBuilder s = new StringBuilder();
        int action = event.getAction();
        // Masking removes the pointer index bits, so a second finger's POINTER_DOWN becomes code
        // 5, which indexes names.
        int actionCode = action & MotionEvent.ACTION_MASK;
        s.append("event ACTION_").append(names[actionCode]);
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) {
            s.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
            s.append(")");
        }
        s.append("[");
        for (int i = 0; i < event.getPointerCount(); i++) {
            s.append("#").append(i);
            s.append("(pid ").append(event.getPointerId(i));
            s.append(")=").append((int) event.getX(i));
            s.append(",").append((int) event.getY(i));
            if (i + 1 < event.getPointerCount()) s.append(";");
        }
        s.append("]");
    }

    /**
     * Determine the space between the first two fingers
     */
    @SuppressLint("FloatMath")
    private float spacing(MotionEvent event) {
        // Example: pointers at (0, 0) and (30, 40) are 50 pixels apart.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The listener must be attached to an ImageView, or this cast throws.
        imageView = (ImageView) view;

        logEvent(event);

        // handle touch events here
        resetToolbar();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                down_x = event.getX();
                down_y = event.getY();

                // Snapshots the transform and the touch point, and each drag move is measured from
                // them.
                savedMatrix.set(currentMatrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Fingers 10 pixels apart or closer do not enter ZOOM, but the rotation start is
                // still recorded below.
                if (oldDist > 10f) {
                    savedMatrix.set(currentMatrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                startRotation = angleOf(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            // Lifting any finger ends the gesture. With mode NONE, the remaining finger does
            // nothing until a new ACTION_DOWN.
            case MotionEvent.ACTION_UP:

                lastEvent = null;

                mode = NONE;

                break;
            case MotionEvent.ACTION_MOVE:

                if (mode == DRAG) {
                    currentMatrix.set(savedMatrix);

                    // The offset is the total since the down event: a start at (100, 100) and a
                    // move to (130, 90) translate the snapshot by (30, -10).
                    currentMatrix.postTranslate(event.getX() - start.x, event.getY() - start.y);

                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    currentMatrix.set(savedMatrix);
                    if (newDist > 10f) {
                        // Example: 100 pixels at the start and 150 now scale the snapshot by 1.5
                        // about the midpoint fixed at the start.
                        float scale = newDist / oldDist;
                        currentMatrix.postScale(scale, scale, mid.x, mid.y);
                    }
                    if (lastEvent != null) {
                        currentRotation = angleOf(event);
                        // Rotation is the change since the second finger went down. A start at 10
                        // degrees and 40 now rotate by 30 about the view centre, not about the
                        // finger midpoint.
                        float angle = currentRotation - startRotation;
                        currentMatrix.postRotate(angle, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                    }

                }

                break;
        }
        // Applied after every event. Down and up events leave currentMatrix unchanged, so they
        // reapply the same transform.
        imageView.setImageMatrix(currentMatrix);

        //call the GestureDetector
        gestureDetector.onTouchEvent(event);

        // Returning true keeps the rest of the gesture coming to this listener.
        return true; // indicate event was handled
    }
}
