// Stand-in for OpenCV's Android OpenCVLoader (the Android AAR's loader cannot load its native library
// off a device). Loads the desktop OpenCV Java natives that org.bytedeco:opencv ships instead.
package org.opencv.android;

public class OpenCVLoader {

    /**
     * Loads the OpenCV native library for the org.opencv Java API. Returns false if it cannot be loaded.
     */
    public static boolean initLocal() {
        try {
            org.bytedeco.javacpp.Loader.load(org.bytedeco.opencv.opencv_java.class);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
