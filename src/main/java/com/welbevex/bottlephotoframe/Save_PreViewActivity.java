/*
 * Decodes the file at AppConstants.savedPath at full size and shows it in savedimage when the
 * screen is created.
 */
package com.welbevex.bottlephotoframe;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the image that the editor saved last, at AppConstants.savedPath.
 */
public class Save_PreViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_preview_activity);
        ImageView savedImage = findViewById(R.id.savedimage);
        savedImage.setImageBitmap(BitmapFactory.decodeFile(AppConstants.savedPath));
    }
}
