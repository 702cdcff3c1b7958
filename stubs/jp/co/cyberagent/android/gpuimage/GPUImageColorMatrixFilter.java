/*
 * Stand-in for GPUImageColorMatrixFilter of jp.co.cyberagent.android:gpuimage (see GPUImage).
 * Each group of four numbers of the 4x4 matrix gives one output channel (r, g, b, a) from the
 * input r, g, b, a in 0..1, clamped, then mixed with the input by intensity.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;

public class GPUImageColorMatrixFilter extends GPUImageFilter {
    private float intensity;
    private float[] colorMatrix;

    public GPUImageColorMatrixFilter(float intensity, float[] colorMatrix) {
        this.intensity = intensity;
        this.colorMatrix = colorMatrix;
    }

    @Override
    int filterPixel(int color) {
        float[] in = {Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f};
        int[] out = new int[4];
        for (int row = 0; row < 4; row++) {
            float value = 0;
            for (int k = 0; k < 4; k++) {
                value += colorMatrix[row * 4 + k] * in[k];
            }
            value = Math.max(0f, Math.min(1f, value));
            out[row] = Math.round((intensity * value + (1 - intensity) * in[row]) * 255);
        }
        return Color.argb(out[3], out[0], out[1], out[2]);
    }
}
