/*
 * Builds a sticker bitmap from the text in addtext when textdone is tapped. The text is drawn in
 * red at size 64 onto a bitmap sized to fit it exactly. The bitmap goes to
 * Edit_Photo_Activity.showStickerBitmap, and then this screen finishes.
 */
package com.welbevex.bottlephotoframe;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Turns the typed text into a bitmap and hands it to the editor as a sticker.
 */
public class AddTextActivity extends Activity {
    EditText textInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_text_activity);
        textInput = findViewById(R.id.addtext);
        findViewById(R.id.textdone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textInput.getText().toString();
                // Empty text would measure 0 wide, and createBitmap rejects a zero width, so the
                // tap does nothing and the screen stays open.
                if (text.isEmpty()) {
                    return;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(64);
                paint.setColor(Color.RED);
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                // Width is the measured advance and height runs from ascent (negative) to descent,
                // both rounded up; ascent -59.2 and descent 15.5 give ceil(74.7) = 75.
                Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)), (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent), Bitmap.Config.ARGB_8888);
                // A baseline at -ascent puts the tops of the tallest glyphs at y 0.
                new Canvas(bitmap).drawText(text, 0, -fontMetrics.ascent, paint);
                Edit_Photo_Activity.showStickerBitmap(bitmap);
                finish();
            }
        });
    }
}
