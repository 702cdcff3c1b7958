/*
 * Drives Edit_Photo_Activity under Robolectric through its tools: photo pick, drag and pinch zoom,
 * flip, frames, filters, stickers, text and saving. Each test gets an editor from Photos.editor
 * with a frame index. Results are checked through views, the intents the shadow activity started
 * and the static AppConstants fields. The boolean that Photos.touch returns tells whether the
 * sticker layout took a touch. Tests that compare real pixels switch to native graphics mode.
 */
package com.welbevex.bottlephotoframe;

import static com.welbevex.bottlephotoframe.Photos.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditPhotoActivityTest {

    /**
     * Assumes that piciv holds a BitmapDrawable.
     */
    static Bitmap shown(Activity editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.piciv)).getDrawable()).getBitmap();
    }

    @Test
    public void pickedPhotoReplacesTheShownOne() {
        Edit_Photo_Activity editor = Photos.editor(0);
        editor.findViewById(R.id.gallery).performClick();
        ShadowActivity shadow = shadowOf(editor);
        // The chooser carries the real pick request as EXTRA_INTENT, so the action is read from
        // inside it.
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Returns a picked photo 60 wide; the editor must then show that very bitmap, the one now
        // in AppConstants.sourceBitmap.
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
        // Read after the down, so the comparison starts from the matrix in use when the drag
        // begins.
        picture.getImageMatrix().getValues(before);
        touch(picture, MotionEvent.ACTION_MOVE, 130, 120);
        touch(picture, MotionEvent.ACTION_UP, 130, 120);
        picture.getImageMatrix().getValues(after);
        // A move of (+30, +20) from the down point must shift the translation by exactly that.
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 20, after[Matrix.MTRANS_Y], 0.01);

        touch(picture, MotionEvent.ACTION_DOWN, 100, 100);
        // The second pointer's index is packed into the action above ACTION_POINTER_INDEX_SHIFT;
        // the fingers start 40 apart and the move spreads them to 80, so the scale must double.
        touch(picture, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 140, 100);
        touch(picture, MotionEvent.ACTION_MOVE, 80, 100, 160, 100);
        picture.getImageMatrix().getValues(before);
        // before is reused here for the values after the zoom, and after still holds those after
        // the drag.
        assertEquals(2 * after[Matrix.MSCALE_X], before[Matrix.MSCALE_X], 0.01);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void flipMirrorsThePhotoAndFlipsBack() {
        Edit_Photo_Activity editor = Photos.editor(0);
        View flip = editor.findViewById(R.id.flip);
        flip.performClick();
        // Mirrored left to right: column 0 of the result holds source column 39 and the other way
        // round, as for a photo 40 pixels wide.
        assertEquals(AppConstants.sourceBitmap.getPixel(39, 0), shown(editor).getPixel(0, 0));
        assertEquals(AppConstants.sourceBitmap.getPixel(0, 0), shown(editor).getPixel(39, 0));
        flip.performClick();
        // A second flip must show the original bitmap object again, not a mirrored copy.
        assertSame(AppConstants.sourceBitmap, shown(editor));
    }

    @Test
    public void frameGalleryChangesTheFrame() {
        Edit_Photo_Activity editor = Photos.editor(0);
        editor.findViewById(R.id.ivframegallery1).performClick();
        Gallery frames = editor.findViewById(R.id.framegallery);
        assertEquals(View.VISIBLE, frames.getVisibility());
        // Item 1 of the frame gallery must show frame_2, the second frameResIds entry.
        frames.performItemClick(null, 1, 1);
        ImageView frame = editor.findViewById(R.id.mainfram);
        assertEquals(R.drawable.frame_2, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noAdLoadsAndTheBannerStaysHidden() {
        Edit_Photo_Activity editor = Photos.editor(0);
        // The ad_view banner must be GONE right after setup.
        assertEquals(View.GONE, editor.findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void filterStripChangesThePixelsAndOriginalGivesThemBack() {
        Edit_Photo_Activity editor = Photos.editor(0);
        editor.findViewById(R.id.iveffectallery).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.effectll).getVisibility());
        RecyclerView strip = editor.findViewById(R.id.rvselect);
        // Idling lets the RecyclerView lay out its children before getChildAt is used.
        shadowOf(Looper.getMainLooper()).idle();
        // 21 cells: Original plus the 20 colour matrices of FilterUtils.
        assertEquals(21, strip.getAdapter().getItemCount());
        // Child 4 is B&W, the fourth matrix, because child 0 is Original.
        View blackAndWhite = strip.getChildAt(4);
        assertEquals("B&W", ((TextView) blackAndWhite.findViewById(R.id.filtername)).getText().toString());
        blackAndWhite.performClick();
        int pixel = shown(editor).getPixel(0, 0);
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));
        // With a source pixel of red 0xC0, green 0x40 and blue 0x20, the B&W row gives 57.408 +
        // 37.568 + 3.648 = 98.624, which rounds to 99, with 1 allowed for rounding.
        assertEquals(Math.round(0.299f * 0xC0 + 0.587f * 0x40 + 0.114f * 0x20), Color.red(pixel), 1);
        strip.getChildAt(0).performClick();
        // Cell 0, Original, must restore the source pixel exactly.
        assertEquals(AppConstants.sourceBitmap.getPixel(0, 0), shown(editor).getPixel(0, 0));
    }

    @Test
    public void stickersAreAddedMovedScaledAndRemovedByTheirHandles() {
        Edit_Photo_Activity editor = Photos.editor(0);
        View stickers = editor.findViewById(R.id.sticker_layout);
        // The centre of the layout, where a new sticker lands.
        float x = stickers.getWidth() / 2f, y = stickers.getHeight() / 2f;
        // With no sticker yet, a touch in the middle is declined.
        assertFalse(touch(stickers, MotionEvent.ACTION_DOWN, x, y));
        // Opens the sticker picker; the next line taps its item 3, which adds that sticker in the
        // middle.
        editor.findViewById(R.id.bsticker).performClick();
        ((Gallery) editor.findViewById(R.id.stickergallery)).performItemClick(null, 3, 3);
        // A 48x48 heart in the middle: a drag on its body moves it 60 to the right.
        assertTrue(touch(stickers, MotionEvent.ACTION_DOWN, x, y));
        // This drags the sticker body 60 to the right.
        touch(stickers, MotionEvent.ACTION_MOVE, x + 60, y);
        // The old place is empty now, so the down there is declined and unselects the sticker.
        assertFalse(touch(stickers, MotionEvent.ACTION_DOWN, x, y));
        x += 60;
        // Its zoom handle at the bottom right, dragged twice as far from the centre, doubles it.
        assertFalse(touch(stickers, MotionEvent.ACTION_DOWN, x + 40, y));
        // Selects it again so that its handles show.
        assertTrue(touch(stickers, MotionEvent.ACTION_DOWN, x, y));
        // The bottom right corner (x + 24, y + 24) is on the zoom handle; moving to (x + 48, y +
        // 48) doubles the distance from the centre, so the sticker becomes 96x96.
        touch(stickers, MotionEvent.ACTION_DOWN, x + 24, y + 24);
        touch(stickers, MotionEvent.ACTION_MOVE, x + 48, y + 48);
        // The body now reaches x + 48, so it covers x + 40.
        assertTrue(touch(stickers, MotionEvent.ACTION_DOWN, x + 40, y));
        // Without handles, a touch beside the top left corner is not taken; selected, it removes.
        Edit_Photo_Activity.stickerLayout.getPreview();
        // The top left corner is now at (x - 48, y - 48), and (x - 56, y - 56) lies about 11
        // pixels off it, outside the body, so only a shown remove handle can take it.
        assertFalse(touch(stickers, MotionEvent.ACTION_DOWN, x - 56, y - 56));
        // Selects the sticker, so its remove handle shows.
        assertTrue(touch(stickers, MotionEvent.ACTION_DOWN, x, y));
        // Taken by the remove handle, which deletes the sticker.
        assertTrue(touch(stickers, MotionEvent.ACTION_DOWN, x - 56, y - 56));
        // After the removal the middle is empty again.
        assertFalse(touch(stickers, MotionEvent.ACTION_DOWN, x, y));

        // A result with request code 200 and a res extra must add that drawable; the next line
        // finds it at the layout centre, which is x - 60 after the earlier shift of x.
        editor.onActivityResult(200, Activity.RESULT_OK, new Intent().putExtra("res", R.drawable.heart_1));
        assertTrue(touch(stickers, MotionEvent.ACTION_DOWN, x - 60, y));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typedTextComesBackAsASticker() {
        Edit_Photo_Activity editor = Photos.editor(0);
        View stickers = editor.findViewById(R.id.sticker_layout);
        editor.findViewById(R.id.ivopacity).performClick();
        // The text screen is built from the intent that the ivopacity tap started.
        AddTextActivity text = Robolectric.buildActivity(AddTextActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // Done with empty text must keep the screen open and add nothing.
        text.findViewById(R.id.textdone).performClick();
        assertFalse(text.isFinishing());
        assertFalse(touch(stickers, MotionEvent.ACTION_DOWN, stickers.getWidth() / 2f, stickers.getHeight() / 2f));
        ((EditText) text.findViewById(R.id.addtext)).setText("Hello");
        text.findViewById(R.id.textdone).performClick();
        assertTrue(text.isFinishing());
        // After Hello, a sticker sits in the middle and takes the touch.
        assertTrue(touch(stickers, MotionEvent.ACTION_DOWN, stickers.getWidth() / 2f, stickers.getHeight() / 2f));
    }

    /** Taps done and waits for the save to end; the preview it opens, or null. */
    static Intent save(Edit_Photo_Activity editor) throws InterruptedException {
        editor.findViewById(R.id.framedone).performClick();
        Intent preview = null;
        // Up to 250 rounds of 20 ms, about 5 seconds; the sleep gives work off the main thread
        // time to finish, and idling runs what it posts back.
        for (int i = 0; i < 250 && preview == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            preview = shadowOf(editor).getNextStartedActivity();
        }
        return preview;
    }

    @Test
    public void failedSaveOpensNoPreviewAndSaysSo() throws Exception {
        Edit_Photo_Activity editor = Photos.editor(0);
        // Cleared first, so a value left by an earlier test cannot satisfy the check below.
        AppConstants.savedPath = null;
        // A plain file now occupies the save folder's path, so no folder can be created there.
        assertTrue(new File(Environment.getExternalStorageDirectory(), AppConstants.folderName).createNewFile());
        assertNull(save(editor));
        // A failed save must leave savedPath unset, keep the editor open and show the toast.
        assertNull(AppConstants.savedPath);
        assertFalse(editor.isFinishing());
        assertEquals("Could not save the photo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesTheFrameAreaAsPngAndShowsIt() throws Exception {
        Edit_Photo_Activity editor = Photos.editor(1);
        // Adds a sticker before saving.
        editor.onActivityResult(200, Activity.RESULT_OK, new Intent().putExtra("res", R.drawable.heart_1));
        Intent preview = save(editor);
        File saved = new File(AppConstants.savedPath);
        // The file must sit in folderName at the root of external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppConstants.folderName), saved.getParentFile());
        // The PNG must be square, as wide and as high as mainframelayout is wide.
        int size = editor.findViewById(R.id.mainframelayout).getWidth();
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(size, png.getWidth());
        assertEquals(size, png.getHeight());
        // The preview is built from the intent that the save started and must show a bitmap of the
        // same width.
        Save_PreViewActivity shows = Robolectric.buildActivity(Save_PreViewActivity.class, preview).setup().get();
        assertEquals(size, ((BitmapDrawable) ((ImageView) shows.findViewById(R.id.savedimage)).getDrawable()).getBitmap().getWidth());
    }
}
