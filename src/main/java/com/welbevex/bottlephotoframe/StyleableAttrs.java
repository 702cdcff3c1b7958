package com.welbevex.bottlephotoframe;

/**
 * Attribute arrays read with obtainStyledAttributes.
 */
public class StyleableAttrs {
    /** Index 0: the background of a Gallery cell. */
    public static final int[] MyGallery = {android.R.attr.galleryItemBackground};
}
