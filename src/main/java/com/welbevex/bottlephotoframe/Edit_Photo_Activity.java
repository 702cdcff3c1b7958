/*
 * Runs the photo editing screen: the picked picture sits in a square frame area, and side panels
 * let the user change the frame image, add stickers, apply GPU filters, flip the picture or
 * replace it from the device's images. The unedited picture lives in AppConstants.sourceBitmap,
 * and both filtering and flipping build the displayed image from it, so their effects never stack.
 * onCreate must run first, because it wires every view, including the static pictureView and
 * stickerLayout that other code can reach through this class. Saving goes through SaveImageTask,
 * which has the frame area drawn into a bitmap on the UI thread, writes it as a PNG, has it
 * scanned into the media store and then opens the preview screen. Interstitial ads are requested
 * in onCreate and requested again each time one closes.
 */
package com.welbevex.bottlephotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbevex.bottlephotoframe.touch.ImageTouchListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.FutureTask;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import sticker.StickerLayout;

public class Edit_Photo_Activity extends Activity implements FilterAdapter.FilterListener {

    ImageView galleryButton, mainFrame, effectImage, backButton;
    /**
     * Static so code outside this activity can reach the displayed picture; each onCreate
     * reassigns it.
     */
    public static ImageView pictureView;
    Gallery stickerGallery, frameGallery;
    RecyclerView filterRecycler;
    private Context appContext;
    private Context baseContext;
    Animation slideLeftAnim, slideRightAnim;
    private FrameLayout mainFrameLayout;
    LinearLayout effectLayout;
    private Display display;
    GPUImage gpuImage;
    /**
     * Switched between 0 and 1 each time the ivopacity button is handled in onclickhandler.
     */
    int toggleState = 0;
    ImageView flipButton;
    private int screenWidth;
    /**
     * Request code for the image picker; onActivityResult matches it to load the chosen picture.
     */
    private int REQUEST_STORAGE = 1;
    /**
     * 0 while the picture shows sourceBitmap as is, 1 while it shows a mirrored copy; the flip
     * button alternates it.
     */
    int flipState = 0;
    private InterstitialAd mInterstitialAd;
    private AdView adView;

    /**
     * captureLayout keeps the last two rendered bitmaps here so the older one can be recycled once
     * a newer capture has been written.
     */
    private Bitmap previousBitmap = null;
    private Bitmap previewBitmap = null;
    ArrayList<FilterItem> filterItems = new ArrayList<>();
    private FilterAdapter filterAdapter;

    /**
     * Static and set in onCreate; showStickerBitmap and onActivityResult both add stickers through
     * it.
     */
    public static StickerLayout stickerLayout;




    /**
     * Works only after onCreate has assigned stickerLayout, since the static field is null before
     * that.
     */
    public static void showStickerBitmap(Bitmap bitmap) {
        stickerLayout.addBitmapSticker(bitmap);
    }

    /**
     * Open or closed flags for the three side panels, read and switched by onclickhandler.
     */
    private boolean stickerVisible = false, effectVisible =false ,frameVisible = false;
    /**
     * Drawable ids shown by StickerAdapter; a tapped gallery position indexes this same array,
     * which keeps the shown thumbnail and the added sticker in step.
     */
    Integer[] stickerIds = {
            R.drawable.heart_1,R.drawable.heart_2,R.drawable.heart_3,
            R.drawable.heart_4,R.drawable.heart_5,R.drawable.heart_6,
            R.drawable.heart_7,R.drawable.heart_8,R.drawable.heart_9,
            R.drawable.heart_10,R.drawable.heart_11,R.drawable.heart_12,
            R.drawable.heart_13,R.drawable.heart_14,R.drawable.heart_15,
            R.drawable.heart_16,R.drawable.heart_17,R.drawable.heart_18,
            R.drawable.heart_19,R.drawable.heart_20,R.drawable.heart_21,
            R.drawable.heart_22,R.drawable.heart_23
    };

    /**
     * Asks for a new interstitial only when none is loaded or loading, so the calls from onCreate
     * and onAdClosed never send overlapping requests.
     */
    private void loadAd(){
        if ((!mInterstitialAd.isLoaded()) && (!mInterstitialAd.isLoading())){
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Reached both when an interstitial closes and when showInterstitialAd finds none ready; its
     * body is empty, so both paths end here.
     */
    private void onAdFinished() {
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; then Frame_Activity is started with
        // FLAG_ACTIVITY_CLEAR_TOP, and any exception or out-of-memory error from that is swallowed
        // so back never crashes the app.
        super.onBackPressed();
        try{
            Intent intent = new Intent(getApplicationContext(), Frame_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            startActivity(intent);

        }catch (OutOfMemoryError e){

        }catch (Exception e){

        }
    }

    /**
     * Builds the 21 filter entries, each pairing a thumbnail with its name, and installs them in a
     * FilterAdapter; list order is the order shown in the strip.
     */
    private void setupFilterList() {
        ArrayList<FilterItem> arrayList = new ArrayList<>();
        arrayList.add(new FilterItem(R.drawable.filter_thumb_1,"Original"));
        arrayList.add(new FilterItem(R.drawable.filter_thumb_2,"Tropic"));
        arrayList.add(new FilterItem(R.drawable.filter_thumb_3,"Valencia"));
        arrayList.add(new FilterItem(R.drawable.filter_thumb_4,"Nashville"));
        arrayList.add(new FilterItem(R.drawable.filter_thumb_5,"B&W"));
        arrayList.add(new FilterItem(R.drawable.filter_thumb_6,"Lomo"));
        arrayList.add(new FilterItem(R.drawable.filter_thumb_7,"Autumn"));
        arrayList.add(new FilterItem(R.drawable.filter_thumb_8,"Fresh"));
        arrayList.add(new FilterItem(R.drawable.filter_thumb_9,"Elegance"));
        arrayList.add(new FilterItem(R.drawable.filter_thumb_10,"Mellow"));
        arrayList.add(new FilterItem(R.drawable.filter_thumb_11,"Time"));
        arrayList.add(new FilterItem(R.drawable.filter_thumb_12,"Earlybird"));
        arrayList.add(new FilterItem(R.drawable.filter_thumb_13,"Dark"));
        arrayList.add(new FilterItem(R.drawable.filter_thumb_14,"Retro"));
        arrayList.add(new FilterItem(R.drawable.filter_thumb_15,"Twilight"));
        arrayList.add(new FilterItem(R.drawable.filter_thumb_16,"Inkwell"));
        arrayList.add(new FilterItem(R.drawable.filter_thumb_17,"Rise"));
        arrayList.add(new FilterItem(R.drawable.filter_thumb_18,"Myth"));
        arrayList.add(new FilterItem(R.drawable.filter_thumb_19,"Soft"));
        arrayList.add(new FilterItem(R.drawable.filter_thumb_20,"Sweet"));
        arrayList.add(new FilterItem(R.drawable.filter_thumb_21,"Forest"));
        this.filterAdapter = new FilterAdapter(this,arrayList);
        // A horizontal, non-reversed layout makes the filters a single scrolling row.
        filterRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        filterRecycler.setAdapter(this.filterAdapter);
    }

    //---------------------------------------------------------------------------------------
    // Load image from file passed by intent
    //---------------------------------------------------------------------------------------

    private void loadImageFromIntent(Intent data) {
        // Null data or a failed read leaves bitmap null, which then clears both
        // AppConstants.sourceBitmap and the displayed picture.
        Bitmap bitmap = null;
        if(data != null){
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Replacing the shared source means later filters and flips start from the newly picked
        // picture.
        AppConstants.sourceBitmap = bitmap;
        pictureView.setImageBitmap(AppConstants.sourceBitmap);

    }

    /**
     * Shows the interstitial only if one has finished loading; otherwise it falls through to
     * onAdFinished at once, so callers never wait for an ad.
     */
    private void showInterstitialAd() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            onAdFinished();
        }
    }

    /**
     * Called back by FilterAdapter through FilterListener; FilterUtils maps num to a GPUImage
     * filter, which is run over the untouched sourceBitmap, so picking filter B after filter A
     * shows only B's effect.
     */
    @Override
    public void applyFilter(int num) {
        gpuImage.setFilter(FilterUtils.getFilter(this, num));
        pictureView.setImageBitmap(gpuImage.getBitmapWithFilterApplied(AppConstants.sourceBitmap));
    }

    /**
     * Renders frameLayout through its drawing cache, writes it as a PNG to the file at path and
     * returns the rendered bitmap. Only the AppConstants.folderName directory is created, so path
     * must lie inside it. Returns null when the write fails.
     */
    public Bitmap captureLayout(FrameLayout frameLayout, String path) {
        // Enabling and building the drawing cache makes getDrawingCache return the layout as it is
        // currently drawn.
        frameLayout.setDrawingCacheEnabled(true);
        frameLayout.buildDrawingCache();
        // The prior capture is moved aside before the new one is taken, so it can be recycled once
        // the write has succeeded.
        this.previousBitmap = this.previewBitmap;
        this.previewBitmap = frameLayout.getDrawingCache();
        try {
            // The result of mkdirs is not checked, so a folder that already exists does not stop
            // the save.
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + AppConstants.folderName + File.separator);
            file.mkdirs();
            // try-with-resources closes the stream even if compress throws; PNG is lossless, so
            // Android ignores the quality value of 100.
            try (OutputStream fileOutputStream = new FileOutputStream(path)) {
                this.previewBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The cache is released on success and on failure alike.
            frameLayout.destroyDrawingCache();
        }
        // Recycles the older capture only when it exists, is a different object and is not already
        // recycled: on the first save previousBitmap is null and nothing happens; on the second
        // save the first capture is freed.
        if (!(this.previousBitmap == null || this.previousBitmap == this.previewBitmap || this.previousBitmap.isRecycled())) {
            this.previousBitmap.recycle();
            this.previousBitmap = null;
        }
        // Only a hint to the VM to reclaim the freed pixel memory.
        System.gc();
        return this.previewBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 carries a sticker resource id in the "res" extra; a missing extra
        // yields 0.
        if (!(data == null || resultCode != RESULT_OK || requestCode != 200)) {
            int res = data.getIntExtra("res", 0);
            stickerLayout.addSticker(res);
        }
        // Image picker result; loadImageFromIntent handles a null intent itself.
        if (resultCode == RESULT_OK && requestCode == REQUEST_STORAGE) {
            loadImageFromIntent(data);
        }

    }



    /**
     * Saves the frame area, drawn on the UI thread, then opens Save_PreViewActivity, or says that
     * the save failed.
     */
    private class SaveImageTask extends AsyncTask<String, Void, String> {
        /**
         * The dialog lives from onPreExecute to onPostExecute; filePath is set only after a
         * capture succeeds.
         */
        ProgressDialog progressDialog;
        File filePath;

        private SaveImageTask() {
        }



        @Override
        protected String doInBackground(String... strings) {
            // A random UUID name gives each save its own file, so earlier saves are not
            // overwritten.
            String fileName = UUID.randomUUID().toString() + ".png";
            // Views are drawn on the UI thread only, so the capture runs there and this waits.
            FutureTask<Bitmap> capture = new FutureTask<>(() -> captureLayout(mainFrameLayout, Environment.getExternalStorageDirectory() + "/" + AppConstants.folderName + "/" + fileName));
            runOnUiThread(capture);
            try {
                // captureLayout returns null when the write failed; an ExecutionException or an
                // interruption from get also ends as null, which onPostExecute turns into a toast.
                if (capture.get() == null) {
                    return null;
                }
            } catch (Exception e) {
                return null;
            }
            this.filePath = new File(Environment.getExternalStorageDirectory() + "/" + AppConstants.folderName + "/" + fileName);
            // Asks the media scanner to index the new PNG so gallery apps can list it; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(appContext, new String[]{this.filePath.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {


                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            // Publishes the saved file's path in AppConstants.savedPath and returns it; null means
            // the write failed.
            AppConstants.savedPath = Environment.getExternalStorageDirectory() + "/" + AppConstants.folderName + "/" + fileName;
            return AppConstants.savedPath;
        }

        @Override
        protected void onPreExecute() {
            // A non-cancelable dialog keeps the user from editing while the capture and write run.
            this.progressDialog = new ProgressDialog(Edit_Photo_Activity.this);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.show();
        }

        @Override
        protected void onPostExecute(String path) {
            // Runs on the UI thread after doInBackground; the dialog is dismissed on both outcomes
            // before branching.
            this.progressDialog.dismiss();
            if (path == null) {
                Toast.makeText(Edit_Photo_Activity.this, "Could not save the photo", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                // finish removes this editor after the preview starts, so going back from the
                // preview does not return to it.
                Intent intent = new Intent(Edit_Photo_Activity.this, Save_PreViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                showInterstitialAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_photo_activity);

        mainFrame = findViewById(R.id.mainfram);
        effectImage = findViewById(R.id.imageeffect);
        galleryButton = findViewById(R.id.gallery);
        AnimationUtils.loadAnimation(this, R.anim.in);
        AnimationUtils.loadAnimation(this, R.anim.out);
        backButton = findViewById(R.id.btnback);
        flipButton = findViewById(R.id.flip);
        // Resets the shared AppConstants.selectedIndex to 0 each time this screen is created.
        AppConstants.selectedIndex = 0;
        // One GPUImage instance is reused for every filter that applyFilter sets.
        gpuImage = new GPUImage(this);
        pictureView = findViewById(R.id.piciv);
        stickerLayout= findViewById(R.id.sticker_layout);
        slideLeftAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.side_left);
        slideRightAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.side_right);

        stickerLayout.setZoomRes(R.mipmap.ic_resize);
        stickerLayout.setRemoveRes(R.mipmap.ic_remove);
        stickerLayout.setRotateRes(R.mipmap.ic_rotate);

        // Shows the frame at AppConstants.frameIndex, which must be a valid index into
        // frameResIds.
        mainFrame.setImageResource(AppConstants.frameResIds[AppConstants.frameIndex]);
        try {
            // sourceBitmap is expected to be set before this screen opens; a null bitmap just
            // shows no picture.
            pictureView.setImageBitmap(AppConstants.sourceBitmap);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        pictureView.setOnTouchListener(new ImageTouchListener());
        appContext = this;
        baseContext = this;
        getResources();
        display = getWindowManager().getDefaultDisplay();
        // The frame layout is made square, with each side equal to the screen width, so a 1080 px
        // wide screen gives a 1080 by 1080 editing area.
        screenWidth = display.getWidth();
        mainFrameLayout = findViewById(R.id.mainframelayout);
        // The cast requires the frame layout's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainFrameLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;

        mainFrameLayout.setLayoutParams(layoutParams);
        this.frameGallery = findViewById(R.id.framegallery);
        this.frameGallery.setAdapter(new FrameAdapter(this));
        this.frameGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // The position indexes frameResIds, the same array FrameAdapter displays.
                    mainFrame.setImageResource(AppConstants.frameResIds[position]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.stickerGallery = findViewById(R.id.stickergallery);
        this.stickerGallery.setAdapter(new StickerAdapter(this));
        this.stickerGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // The position indexes stickerIds, the same array StickerAdapter displays.
                    stickerLayout.addSticker(stickerIds[position]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        this.filterRecycler = findViewById(R.id.rvselect);
        this.effectLayout = findViewById(R.id.effectll);
        this.filterRecycler.setAdapter(new FilterAdapter(this, this.filterItems));
        setupFilterList();
        // Does the same navigation as onBackPressed, without the default back handling first.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent intent = new Intent(getApplicationContext(), Frame_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }catch (Exception e){

                }
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {

                try {

                    Intent intent = new Intent();

                    intent.setType("image/*");

                    intent.setAction(Intent.ACTION_GET_CONTENT);

                    startActivityForResult(Intent.createChooser(intent, "Select File"), REQUEST_STORAGE);

                }catch (Exception e){

                }

            }
        });


        flipButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // Each flip builds the view from sourceBitmap, without any filter, so a filter
                // shown before flipping is dropped from the display.
                if (flipState == 0) {

                    Matrix sideway = new Matrix();

                    // preScale(-1, 1) mirrors horizontally; createBitmap draws through the matrix
                    // into a new bitmap with filtering on, and sourceBitmap itself stays
                    // unchanged.
                    sideway.preScale(-1, 1);

                    Bitmap mirror = Bitmap.createBitmap(AppConstants.sourceBitmap, 0, 0, AppConstants.sourceBitmap.getWidth(), AppConstants.sourceBitmap.getHeight(), sideway, true);

                    pictureView.setImageBitmap(mirror);
                    flipState = 1;

                } else if (flipState == 1) {

                    pictureView.setImageBitmap(AppConstants.sourceBitmap);
                    flipState = 0;

                }

            }

        });




        adView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        // The banner is made visible only after an ad loads; a failed load leaves its visibility
        // as the layout declares it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        // Once an interstitial closes, the next one is requested right away, so one can be ready
        // for the next save.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                onAdFinished();
                loadAd();
            }
        });
        loadAd();

    }

    /**
     * Handles taps on the toolbar ids below; each of the three panel buttons toggles its own panel
     * with a slide animation and hides the other two, so after such a tap only that panel can be
     * visible.
     */
    public void onclickhandler(View view) {
        switch (view.getId()) {
            case R.id.ivframegallery1:
                try
                {
                    // frameVisible true means the panel is open, so it slides out and every panel
                    // is hidden; otherwise it slides in and only it is shown.
                    if (this.frameVisible) {
                        this.frameGallery.startAnimation(this.slideRightAnim);
                        this.frameVisible = false;
                        this.effectLayout.setVisibility(View.GONE);
                        this.stickerGallery.setVisibility(View.GONE);
                        this.frameGallery.setVisibility(View.GONE);
                        return;
                    }
                    this.frameGallery.startAnimation(this.slideLeftAnim);
                    this.frameVisible = true;
                    this.frameGallery.setVisibility(View.VISIBLE);
                    this.stickerGallery.setVisibility(View.GONE);
                    this.effectLayout.setVisibility(View.GONE);
                }
                catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case R.id.ivopacity:
                try {
                    // Opens AddTextActivity, then switches toggleState and hides all three panels
                    // whether or not the start succeeded.
                    startActivity(new Intent(getApplicationContext(), AddTextActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (this.toggleState == 0) {
                    this.toggleState = 1;
                } else {
                    this.toggleState = 0;
                }
                this.effectLayout.setVisibility(View.GONE);
                this.stickerGallery.setVisibility(View.GONE);
                this.frameGallery.setVisibility(View.GONE);
                return;

            case R.id.bsticker:
                try {
                    // Same open/close pattern as the frame panel, driven by stickerVisible.
                    if (this.stickerVisible) {


                        this.stickerGallery.startAnimation(this.slideRightAnim);
                        this.stickerVisible = false;
                        this.stickerGallery.setVisibility(View.GONE);
                        this.effectLayout.setVisibility(View.GONE);
                        this.frameGallery.setVisibility(View.GONE);
                        return;
                    }
                    this.stickerGallery.startAnimation(this.slideLeftAnim);
                    this.stickerVisible = true;
                    this.stickerGallery.setVisibility(View.VISIBLE);
                    this.effectLayout.setVisibility(View.GONE);
                    this.frameGallery.setVisibility(View.GONE);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case R.id.framedone:
                try {
                    stickerLayout.getPreview();
                    // The save runs asynchronously, so the interstitial call below runs before the
                    // file is written. onPostExecute calls showInterstitialAd again after a save.
                    new SaveImageTask().execute("/sdcard/abc.jpg");
                    showInterstitialAd();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case R.id.iveffectallery:
                try {
                    // Same open/close pattern, driven by effectVisible, for the layout that holds
                    // the filter strip.
                    if (this.effectVisible) {
                        this.effectLayout.startAnimation(this.slideRightAnim);
                        this.effectVisible = false;
                        this.effectLayout.setVisibility(View.GONE);
                        this.stickerGallery.setVisibility(View.GONE);
                        this.frameGallery.setVisibility(View.GONE);
                        return;
                    }
                    this.effectLayout.startAnimation(this.slideLeftAnim);
                    this.effectVisible = true;
                    this.effectLayout.setVisibility(View.VISIBLE);
                    this.stickerGallery.setVisibility(View.GONE);
                    this.frameGallery.setVisibility(View.GONE);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;

            default:
                return;
        }
    }

    /**
     * Feeds frameResIds to the frame Gallery; the item and its id are both just the position,
     * which the click listener uses to index the same array.
     */
    public class FrameAdapter extends BaseAdapter {
        private Context context;

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        public int getCount() {
            return AppConstants.frameResIds.length;
        }

        public FrameAdapter(Context context) {
            this.context = context;
            TypedArray attributes = obtainStyledAttributes(R.styleable.MyGallery);
            attributes.getResourceId(R.styleable.MyGallery_android_galleryItemBackground, 0);
            attributes.recycle();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built on every call, without reusing convertView; each thumbnail
            // is 210 by 150 px with 25 px side padding and is stretched to fit.
            ImageView imageView = new ImageView(this.context);
            imageView.setImageResource(AppConstants.frameResIds[position]);
            imageView.setLayoutParams(new Gallery.LayoutParams(210, 150));
            imageView.setPadding(25, 0, 25, 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }
    }

    /**
     * Feeds stickerIds to the sticker Gallery the same way FrameAdapter feeds frames; the tapped
     * position goes back to the click listener as the index into stickerIds.
     */
    public class StickerAdapter extends BaseAdapter {
        private Context context;

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }




        public int getCount() {
            return stickerIds.length;
        }

        public StickerAdapter(Context context) {
            this.context = context;
            TypedArray attributes = obtainStyledAttributes(R.styleable.MyGallery);
            attributes.getResourceId(R.styleable.MyGallery_android_galleryItemBackground, 0);
            attributes.recycle();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Thumbnails here are 180 by 140 px with 30 px side padding, again stretched to fit
            // and built fresh for each call.
            ImageView imageView = new ImageView(this.context);
            imageView.setImageResource(stickerIds[position]);
            imageView.setLayoutParams(new Gallery.LayoutParams(180, 140));
            imageView.setPadding(30, 0, 30, 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }
    }

}
