package app.cleaner.util;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfInt;
import org.opencv.imgproc.Imgproc;

import java.util.Collections;

/**
 * Compares two images by their hue-saturation histograms.
 */
public abstract class HistogramUtils {

    /**
     * Both mats are RGBA images (as Utils.bitmapToMat makes them). The Bhattacharyya distance of their
     * normalized 50x60-bin H-S histograms runs from 0 (same colours) to 1; the images count as similar
     * when it is below threshold.
     */
    public static boolean isSimilar(Mat mat, Mat mat2, double threshold) {
        Mat hist = calcHsHistogram(mat);
        Mat hist2 = calcHsHistogram(mat2);
        double distance = Imgproc.compareHist(hist, hist2, Imgproc.HISTCMP_BHATTACHARYYA);
        hist.release();
        hist2.release();
        return distance < threshold;
    }

    private static Mat calcHsHistogram(Mat rgba) {
        Mat rgb = new Mat();
        Imgproc.cvtColor(rgba, rgb, Imgproc.COLOR_RGBA2RGB);
        Mat hsv = new Mat();
        Imgproc.cvtColor(rgb, hsv, Imgproc.COLOR_RGB2HSV);
        rgb.release();
        Mat hist = new Mat();
        MatOfInt channels = new MatOfInt(0, 1);
        Mat mask = new Mat();
        MatOfInt histSize = new MatOfInt(50, 60);
        MatOfFloat ranges = new MatOfFloat(0f, 180f, 0f, 256f);
        Imgproc.calcHist(Collections.singletonList(hsv), channels, mask, hist,
                histSize, ranges);
        hsv.release();
        channels.release();
        mask.release();
        histSize.release();
        ranges.release();
        Core.normalize(hist, hist, 0, 1, Core.NORM_MINMAX);
        return hist;
    }
}
