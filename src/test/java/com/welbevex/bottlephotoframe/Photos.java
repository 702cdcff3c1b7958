package com.welbevex.bottlephotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;

/** Test photos, and the editor opened the way Frame_Activity opens it. */
class Photos {
    /** A width x height photo, left half red and right half blue. */
    static Bitmap photo(int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i % width < width / 2 ? 0xFFC04020 : 0xFF2040C0;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** The picker's answer: a photo of that size at a content uri. */
    static Intent picked(int width, int height) {
        Uri uri = Uri.parse("content://photos/" + width + "x" + height);
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, width, height);
        return new Intent().setData(uri);
    }

    /** The editor, laid out, with a 40x30 photo in that frame. */
    static Edit_Photo_Activity editor(int frameIndex) {
        AppConstants.frameIndex = frameIndex;
        AppConstants.sourceBitmap = photo(40, 30);
        Edit_Photo_Activity editor = Robolectric.setupActivity(Edit_Photo_Activity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /** Sends a touch to the view, one pointer per x, y pair; true when the view takes it. */
    static boolean touch(View view, int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
