/*
 * Stand-in for GPUImageFilter of jp.co.cyberagent.android:gpuimage (see GPUImage): the plain
 * filter, which leaves every pixel as it is.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
    int filterPixel(int color) {
        return color;
    }
}
