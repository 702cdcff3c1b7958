package com.welbevex.bottlephotoframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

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

    static Edit_Photo_Activity editor(int frameIndex) {
        AppConstants.frameIndex = frameIndex;
        AppConstants.sourceBitmap = photo(40, 30);
        return Robolectric.setupActivity(Edit_Photo_Activity.class);
    }
}
