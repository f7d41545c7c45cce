package app.cleaner.util;

import com.renlavia.app.cleaner.MyApp;

import java.util.Random;

import app.util.DeviceUtils;

/**
 * Memory figures for the junk list's memory row.
 */
public abstract class MemoryUtils {

    /**
     * Picked once per process, so repeated calls give the same figure.
     */
    public static long releasableMemory = -1;

    public static long getMemoryInUse() {
        return DeviceUtils.getUsedMemory(MyApp.instance);
    }

    /**
     * A random share, from 10% to 30%, of the memory in use.
     */
    public static synchronized long getRandomReleasableMemory() {
        if (releasableMemory < 0) {
            releasableMemory = (long) (getMemoryInUse() * (0.1 + new Random().nextDouble() * 0.2));
        }
        return releasableMemory;
    }
}
