/*
 * Robolectric tests that launch EditScreen on a generated 40×30 PNG and drive the photo with
 * synthetic MotionEvents. touch builds one- or two-pointer events and dispatches them to the
 * photo, and matrix reads back the image matrix, whose translation, scale and skew entries the
 * tests assert. The matrices and tool bar views are static and shared across tests. So start
 * resets the matrices and relaunches the activity, which reassigns the views, before each test.
 */
package com.midevex.sketchphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static android.graphics.Matrix.*;
import static android.view.MotionEvent.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditScreenTest {
    private ImageView photo;

    @Before
    public void start() throws Exception {
        // Both matrices are static in MatrixTouchListener and outlive a test, so without this
        // reset a previous drag or zoom would offset every later assertion.
        MatrixTouchListener.currentMatrix.reset();
        MatrixTouchListener.savedMatrix.reset();
        File file = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file Uri goes in as Intent data, which EditScreen hands to setImageURI; setup() runs
        // onCreate so the views exist before any touch.
        Intent intent = new Intent(Intent.ACTION_MAIN, Uri.fromFile(file));
        photo = Robolectric.buildActivity(EditScreen.class, intent).setup().get().findViewById(R.id.photo);
    }

    private View[] panels() {
        return new View[]{EditScreen.sketchPanel, EditScreen.colorPanel, EditScreen.textPanel, EditScreen.framesPanel,
                EditScreen.textOptionsPanel, EditScreen.fontPanel, EditScreen.textColorPanel};
    }

    private void touch(long time, int action, float... xy) {
        int count = xy.length / 2;
        PointerProperties[] properties = new PointerProperties[count];
        PointerCoords[] coords = new PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new PointerProperties();
            properties[i].id = i;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // With two pointers, DOWN and UP actions must name the pointer that changes, so index 1 is
        // encoded: ACTION_POINTER_DOWN 5 becomes 5 | 256 = 261.
        if (count > 1 && action != ACTION_MOVE)
            action |= 1 << ACTION_POINTER_INDEX_SHIFT;
        // Every event shares down time 0; only the event time varies, and the double-tap test
        // spaces its taps by it.
        photo.dispatchTouchEvent(obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private float[] matrix() {
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void startShowsThePhotoWithThePanelsHidden() {
        assertEquals(40, photo.getDrawable().getIntrinsicWidth());
        assertEquals(ImageView.ScaleType.MATRIX, photo.getScaleType());
        assertEquals(photo.getResources().getDisplayMetrics().widthPixels, EditScreen.viewSize);
        for (View panel : panels())
            assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void oneFingerDragsThePhoto() {
        touch(0, ACTION_DOWN, 100, 100);
        touch(10, ACTION_MOVE, 130, 150);
        assertEquals(30, matrix()[MTRANS_X], 0.01);
        assertEquals(50, matrix()[MTRANS_Y], 0.01);
    }

    @Test
    public void twoFingersZoomAboutTheirMidpointAndRotateAboutTheCentre() {
        touch(0, ACTION_DOWN, 100, 200);
        touch(10, ACTION_POINTER_DOWN, 100, 200, 300, 200);
        touch(20, ACTION_MOVE, 50, 200, 350, 200);
        // The fingers start 200 apart and move to 300 apart, giving scale 1.5. Their midpoint x of
        // 200 stays put, so translation x is 200 − 1.5 × 200 = −100.
        assertEquals(1.5, matrix()[MSCALE_X], 0.01);
        assertEquals(200 - 1.5 * 200, matrix()[MTRANS_X], 0.01);

        // The fingers are now vertical and still 200 apart: a 90° turn at scale 1 puts cos 0 in
        // MSCALE_X and sin 1 in MSKEW_Y, with the view centre fixed.
        touch(30, ACTION_MOVE, 200, 100, 200, 300);
        float[] centre = {photo.getMeasuredWidth() / 2, photo.getMeasuredHeight() / 2};
        float[] mapped = centre.clone();
        photo.getImageMatrix().mapPoints(mapped);
        assertEquals(centre[0], mapped[0], 0.01);
        assertEquals(centre[1], mapped[1], 0.01);
        assertEquals(0, matrix()[MSCALE_X], 0.01);
        assertEquals(1, matrix()[MSKEW_Y], 0.01);
        // Fingers only 5 pixels apart leave the 90° turn in place.
        touch(40, ACTION_MOVE, 200, 100, 200, 105);
        assertEquals(1, matrix()[MSKEW_Y], 0.01);
    }

    @Test
    public void fingersWithinTenPixelsKeepDragging() {
        touch(0, ACTION_DOWN, 100, 100);
        touch(10, ACTION_POINTER_DOWN, 100, 100, 105, 100);
        // The second finger landed 5 pixels away, so this move is a plain drag by the first
        // finger's 20 pixels, with no zoom.
        touch(20, ACTION_MOVE, 120, 100, 400, 100);
        assertEquals(1, matrix()[MSCALE_X], 0.01);
        assertEquals(20, matrix()[MTRANS_X], 0.01);
    }

    @Test
    public void liftingAFingerEndsTheGesture() {
        touch(0, ACTION_DOWN, 100, 200);
        touch(10, ACTION_POINTER_DOWN, 100, 200, 300, 200);
        touch(20, ACTION_POINTER_UP, 100, 200, 300, 200);
        // After the lift, a 50-pixel move leaves translation at 0.
        touch(30, ACTION_MOVE, 150, 250);
        assertEquals(0, matrix()[MTRANS_X], 0.01);
    }

    @Test
    public void doubleTapResetsToTheTapPointLessAQuarterOfTheView() {
        touch(0, ACTION_DOWN, 100, 100);
        touch(10, ACTION_MOVE, 160, 100);
        touch(20, ACTION_UP, 160, 100);
        touch(100, ACTION_DOWN, 200, 150);
        touch(110, ACTION_UP, 200, 150);
        touch(160, ACTION_DOWN, 200, 150);
        touch(170, ACTION_UP, 200, 150);
        // The earlier 60-pixel drag is discarded: on a 320-pixel-wide screen, the tap at (200,
        // 150) gives translation (120, 70).
        assertEquals(200 - EditScreen.viewSize / 4, matrix()[MTRANS_X], 0.01);
        assertEquals(150 - EditScreen.viewSize / 4, matrix()[MTRANS_Y], 0.01);
    }

    @Test
    public void aTouchResetsTheToolBarAndEndsClipArtEditing() {
        // Each piece of tool bar and clip art state is first moved away from its default, so that
        // the reset by a single touch is visible.
        EditScreen.fontPanel.setVisibility(View.VISIBLE);
        EditScreen.textIcon.setImageResource(R.drawable.sketch);
        EditScreen.textLabel.setTextColor(Color.WHITE);
        ClipArt clipArt = new ClipArt(photo.getContext());
        clipArt.setSelected(true);
        ClipArt.activeClipArt = clipArt;

        touch(0, ACTION_DOWN, 100, 100);

        for (View panel : panels())
            assertEquals(View.GONE, panel.getVisibility());
        assertEquals(R.drawable.text, shadowOf(EditScreen.textIcon.getDrawable()).getCreatedFromResId());
        assertEquals(0xFF898989, EditScreen.textLabel.getCurrentTextColor());
        assertFalse(clipArt.isSelected());
        assertNull(ClipArt.activeClipArt);
    }
}
