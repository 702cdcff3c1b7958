/*
 * Covers the start screen. The manifest's launcher must be Frame_Activity. A frame tap must record
 * its index and open an image chooser, and a picked photo must reach the editor through
 * AppConstants. A cancelled pick must open nothing. The last test checks both ways back from the
 * editor to the frame grid.
 */
package com.welbevex.bottlephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

    @Test
    public void launcherFramePickedPhotoOpensTheEditor() throws Exception {
        // Limited to this package, so the query matches only this app's launcher.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.welbevex.bottlephotoframe");
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        assertEquals(Frame_Activity.class.getName(), launcher.activityInfo.name);

        Frame_Activity frames = Robolectric.setupActivity(Frame_Activity.class);
        GridView grid = frames.findViewById(R.id.framegrid);
        // Idling lets the grid lay out one child per frame before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppConstants.frameResIds.length, grid.getChildCount());
        // Cell 2 must set frameIndex to 2, and the editor must later show frame_3, the third
        // frameResIds entry.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(2, AppConstants.frameIndex);

        ShadowActivity shadow = shadowOf(frames);
        Intent pick = shadow.getNextStartedActivity();
        // The chooser carries the real GET_CONTENT request as EXTRA_INTENT.
        Intent get = pick.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());

        // Returns a 40x30 photo; onActivityResult decodes it into sourceBitmap and starts the
        // editor.
        shadow.receiveResult(pick, Activity.RESULT_OK, Photos.picked(40, 30));
        Intent opened = shadow.getNextStartedActivity();
        assertEquals(Edit_Photo_Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(40, AppConstants.sourceBitmap.getWidth());
        assertEquals(30, AppConstants.sourceBitmap.getHeight());

        // Built from the intent that was started, the editor must show the very bitmap in
        // sourceBitmap inside frame_3.
        Edit_Photo_Activity editor = Robolectric.buildActivity(Edit_Photo_Activity.class, opened).setup().get();
        ImageView picture = editor.findViewById(R.id.piciv);
        assertSame(AppConstants.sourceBitmap, ((BitmapDrawable) picture.getDrawable()).getBitmap());
        ImageView frame = editor.findViewById(R.id.mainfram);
        assertEquals(R.drawable.frame_3, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cancelledPickStays() {
        Frame_Activity frames = Robolectric.setupActivity(Frame_Activity.class);
        GridView grid = frames.findViewById(R.id.framegrid);
        shadowOf(Looper.getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShadowActivity shadow = shadowOf(frames);
        // A cancelled result with null data must start nothing and leave the grid open.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        assertEquals(false, frames.isFinishing());
    }

    @Test
    public void backButtonAndSystemBackReturnToFrames() {
        Edit_Photo_Activity editor = Photos.editor(0);
        // btnback must start Frame_Activity and finish the editor.
        editor.findViewById(R.id.btnback).performClick();
        assertEquals(Frame_Activity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, editor.isFinishing());

        editor = Photos.editor(0);
        // The system back must also start Frame_Activity.
        editor.onBackPressed();
        assertEquals(Frame_Activity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
