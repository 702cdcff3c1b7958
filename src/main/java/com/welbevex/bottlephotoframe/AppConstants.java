package com.welbevex.bottlephotoframe;

import android.graphics.Bitmap;

/**
 * State shared between the screens: the chosen frame and photo, and where the last save went.
 */
public class AppConstants {
    public static Bitmap sourceBitmap;
    public static String folderName = "PhotoFrame";
    public static String savedPath;
    public static int selectedIndex;
    public static int frameIndex;
    public static int[] frameResIds = {
            R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3,
            R.drawable.frame_4, R.drawable.frame_5
    };
}
