/*
 * Two values are passed to the editor through static AppConstants fields rather than through the
 * intent. The grid position of the tapped frame goes into frameIndex before the picker opens. The
 * decoded photo goes into sourceBitmap before the editor starts. The grid shows each frameResIds
 * entry stretched into a 150-pixel-high cell.
 */
package com.welbevex.bottlephotoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Start screen: a tap on a frame chooses it and asks for a photo, then Edit_Photo_Activity shows
 * that photo inside that frame.
 */
public class Frame_Activity extends Activity {
    /**
     * Request code that lets onActivityResult tell the photo pick apart from other results.
     */
    private int REQUEST_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_activity);
        GridView frameGrid = findViewById(R.id.framegrid);
        frameGrid.setAdapter(new FrameAdapter());
        frameGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // This is set before the pick, so a cancelled pick still leaves the index of the
                // last frame tapped.
                AppConstants.frameIndex = position;
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // The chooser wraps the GET_CONTENT intent, which travels inside it as
                // EXTRA_INTENT.
                startActivityForResult(Intent.createChooser(intent, "Select File"), REQUEST_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick stays on this screen.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PHOTO && data != null) {
            try {
                // The image is decoded at full size from the returned content URI. If reading
                // fails, the stack trace is printed and the editor is not started.
                AppConstants.sourceBitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                startActivity(new Intent(this, Edit_Photo_Activity.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One cell per frameResIds entry; the position indexes frameResIds.
     */
    public class FrameAdapter extends BaseAdapter {
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Item and id are both just the position, which indexes frameResIds.
            return position;
        }

        public int getCount() {
            return AppConstants.frameResIds.length;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = new ImageView(Frame_Activity.this);
            imageView.setImageResource(AppConstants.frameResIds[position]);
            // Full column width and a fixed height of 150 pixels; FIT_XY stretches the frame to
            // that box whatever its aspect ratio.
            imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }
    }
}
