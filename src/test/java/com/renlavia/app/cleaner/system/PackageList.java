package com.renlavia.app.cleaner.system;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * The device side of the `pm` stand-in (src/test/bin/pm): writes the packages installed in Robolectric's
 * PackageManager, one name a line, to the file the environment variable PM_PACKAGES names (set by surefire).
 * Call it after installing packages.
 */
public final class PackageList {
    private PackageList() {
    }

    public static void write(Context context) throws IOException {
        try (Writer out = new FileWriter(System.getenv("PM_PACKAGES"))) {
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                out.write(info.packageName + "\n");
            }
        }
    }
}
