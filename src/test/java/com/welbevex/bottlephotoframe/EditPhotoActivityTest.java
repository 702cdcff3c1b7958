package com.welbevex.bottlephotoframe;

import static com.welbevex.bottlephotoframe.Photos.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EditPhotoActivityTest {

    static Bitmap shown(Activity editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.piciv)).getDrawable()).getBitmap();
    }

    @Test
    public void pickedPhotoReplacesTheShownOne() {
        Edit_Photo_Activity editor = Photos.editor(0);
        editor.findViewById(R.id.gallery).performClick();
        ShadowActivity shadow = shadowOf(editor);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, Photos.picked(60, 50));
        assertEquals(60, shown(editor).getWidth());
        assertSame(AppConstants.sourceBitmap, shown(editor));
    }

    @Test
    public void oneFingerDragsAndTwoFingersZoomThePhoto() {
        Edit_Photo_Activity editor = Photos.editor(0);
        ImageView picture = editor.findViewById(R.id.piciv);
        float[] before = new float[9], after = new float[9];
        touch(picture, MotionEvent.ACTION_DOWN, 100, 100);
        picture.getImageMatrix().getValues(before);
        touch(picture, MotionEvent.ACTION_MOVE, 130, 120);
        touch(picture, MotionEvent.ACTION_UP, 130, 120);
        picture.getImageMatrix().getValues(after);
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 20, after[Matrix.MTRANS_Y], 0.01);

        touch(picture, MotionEvent.ACTION_DOWN, 100, 100);
        touch(picture, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 140, 100);
        touch(picture, MotionEvent.ACTION_MOVE, 80, 100, 160, 100);
        picture.getImageMatrix().getValues(before);
        assertEquals(2 * after[Matrix.MSCALE_X], before[Matrix.MSCALE_X], 0.01);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void flipMirrorsThePhotoAndFlipsBack() {
        Edit_Photo_Activity editor = Photos.editor(0);
        View flip = editor.findViewById(R.id.flip);
        flip.performClick();
        assertEquals(AppConstants.sourceBitmap.getPixel(39, 0), shown(editor).getPixel(0, 0));
        assertEquals(AppConstants.sourceBitmap.getPixel(0, 0), shown(editor).getPixel(39, 0));
        flip.performClick();
        assertSame(AppConstants.sourceBitmap, shown(editor));
    }

    @Test
    public void frameGalleryChangesTheFrame() {
        Edit_Photo_Activity editor = Photos.editor(0);
        editor.findViewById(R.id.ivframegallery1).performClick();
        Gallery frames = editor.findViewById(R.id.framegallery);
        assertEquals(View.VISIBLE, frames.getVisibility());
        frames.performItemClick(null, 1, 1);
        ImageView frame = editor.findViewById(R.id.mainfram);
        assertEquals(R.drawable.frame_2, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noAdLoadsAndTheBannerStaysHidden() {
        Edit_Photo_Activity editor = Photos.editor(0);
        assertEquals(View.GONE, editor.findViewById(R.id.ad_view).getVisibility());
    }
}
