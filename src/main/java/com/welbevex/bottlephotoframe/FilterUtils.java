package com.welbevex.bottlephotoframe;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The filters of the editor's strip, in the order of its setupFilterList. Each row of four numbers
 * gives one output channel (r, g, b, a) from the input r, g, b, a.
 */
public class FilterUtils {

    private static final float[][] COLOR_MATRICES = {
            {1.2f, 0.1f, 0, 0, 0, 1.1f, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 1}, // Tropic
            {1.1f, 0.1f, 0, 0, 0.05f, 1, 0, 0, 0, 0.1f, 0.85f, 0, 0, 0, 0, 1}, // Valencia
            {1.1f, 0, 0.1f, 0, 0, 0.95f, 0.05f, 0, 0.1f, 0, 1, 0, 0, 0, 0, 1}, // Nashville
            {0.299f, 0.587f, 0.114f, 0, 0.299f, 0.587f, 0.114f, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 1}, // B&W
            {1.3f, -0.1f, -0.1f, 0, -0.1f, 1.3f, -0.1f, 0, -0.1f, -0.1f, 1.1f, 0, 0, 0, 0, 1}, // Lomo
            {1.1f, 0.2f, 0, 0, 0.1f, 0.9f, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 1}, // Autumn
            {0.9f, 0, 0, 0, 0, 1.1f, 0.1f, 0, 0, 0.1f, 1.1f, 0, 0, 0, 0, 1}, // Fresh
            {1, 0.05f, 0.05f, 0, 0.05f, 0.95f, 0.05f, 0, 0.05f, 0.05f, 0.9f, 0, 0, 0, 0, 1}, // Elegance
            {0.9f, 0.1f, 0.1f, 0, 0.1f, 0.85f, 0.1f, 0, 0.1f, 0.1f, 0.7f, 0, 0, 0, 0, 1}, // Mellow
            {0.393f, 0.769f, 0.189f, 0, 0.349f, 0.686f, 0.168f, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 1}, // Time
            {1.1f, 0.1f, 0, 0, 0.05f, 0.95f, 0, 0, 0, 0, 0.75f, 0, 0, 0, 0, 1}, // Earlybird
            {0.6f, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 1}, // Dark
            {0.5f, 0.5f, 0.1f, 0, 0.3f, 0.6f, 0.1f, 0, 0.2f, 0.3f, 0.4f, 0, 0, 0, 0, 1}, // Retro
            {0.8f, 0, 0.1f, 0, 0, 0.8f, 0.1f, 0, 0.1f, 0.1f, 1.1f, 0, 0, 0, 0, 1}, // Twilight
            {0.33f, 0.34f, 0.33f, 0, 0.33f, 0.34f, 0.33f, 0, 0.33f, 0.34f, 0.33f, 0, 0, 0, 0, 1}, // Inkwell
            {1.15f, 0.05f, 0, 0, 0.05f, 1.1f, 0, 0, 0, 0.05f, 1, 0, 0, 0, 0, 1}, // Rise
            {0.9f, 0, 0.2f, 0, 0, 0.8f, 0.2f, 0, 0.1f, 0, 1.2f, 0, 0, 0, 0, 1}, // Myth
            {0.8f, 0.2f, 0.2f, 0, 0.2f, 0.8f, 0.2f, 0, 0.2f, 0.2f, 0.8f, 0, 0, 0, 0, 1}, // Soft
            {1.2f, 0, 0.1f, 0, 0.05f, 0.9f, 0.05f, 0, 0.1f, 0, 1.05f, 0, 0, 0, 0, 1}, // Sweet
            {0.8f, 0.1f, 0, 0, 0.1f, 1.1f, 0, 0, 0, 0.1f, 0.8f, 0, 0, 0, 0, 1}, // Forest
    };

    /** 0 is "Original", the plain filter; 1..20 are the colour matrices above. */
    public static GPUImageFilter getFilter(Context context, int num) {
        if (num == 0) {
            return new GPUImageFilter();
        }
        return new GPUImageColorMatrixFilter(1.0f, COLOR_MATRICES[num - 1]);
    }
}
