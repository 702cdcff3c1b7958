/*
 * Finds the launcher by asking the package manager for a MAIN/LAUNCHER intent limited to this
 * package and taking the first match. It then builds that activity through its full start-up with
 * Robolectric. Native graphics mode makes the decor view draw real pixels. The target directory
 * must already exist, or opening the output file fails.
 */
package com.welbevex.bottlephotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric: not a test, run only by the README's start command.
 * It opens the manifest's launcher activity and draws its window into target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ActivityInfo launcher = context.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo;
        // asSubclass turns the manifest name into an Activity class and fails at once if that
        // class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class)).setup().get();
        // Runs pending main-looper tasks so the window is laid out before its size is read.
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 100 has no effect for PNG, which is lossless.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.name + "; its screen: " + file.getAbsolutePath());
    }
}
