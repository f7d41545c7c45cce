package com.renlavia.app.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Runs the app in Robolectric as the system would (README: "Start"); not a test, and no test runs it.
 * It plays the system's part (AppTest's setup: the manifest's startup provider, external storage, the
 * system providers, the app's own listener service for bindService), starts the launcher activity (or
 * -Dactivity with -Dextras=k=v,...), runs the main looper, and starts each activity the app starts in
 * turn. For each screen it prints the activity's name and visible texts and saves
 * target/screens/NN-Name.png, drawn by Robolectric's native graphics. A view named in -Dtap (default
 * start_button) is tapped when a screen waits for it, as a user would.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void run() throws Exception {
        // StatFs of the data directory the app reads gives the real figures of the filesystem that
        // holds it on this machine (that of its nearest existing parent while it doesn't exist here).
        File data = Environment.getDataDirectory();
        File real = data.getAbsoluteFile();
        while (!real.exists()) {
            real = real.getParentFile();
        }
        ShadowStatFs.registerStats(data, blocks(real.getTotalSpace()), blocks(real.getFreeSpace()), blocks(real.getUsableSpace()));
        Intent intent = firstIntent();
        File out = new File("target/screens");
        out.mkdirs();
        for (int screen = 1; intent != null && screen <= 8; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            intent = waitForNext(activity);
            show(activity, new File(out, String.format("%02d-%s.png", screen, type.getSimpleName())));
            if (intent == null && tap(activity)) {
                intent = waitForNext(activity);
            }
        }
    }

    private static int blocks(long bytes) {
        return (int) (bytes / ShadowStatFs.BLOCK_SIZE);
    }

    private static Intent firstIntent() {
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.renlavia.app.cleaner")
                : new Intent().setClassName("com.renlavia.app.cleaner",
                        name.startsWith(".") ? "com.renlavia.app.cleaner" + name : name);
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                String[] kv = pair.split("=", 2);
                if (kv[1].matches("-?\\d+")) {
                    intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
        }
        return intent;
    }

    /** Runs the main looper, in steps of real time too, until the activity starts another one (10 s at most). */
    private static Intent waitForNext(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    private static boolean tap(Activity activity) {
        for (String name : System.getProperty("tap", "start_button").split(",")) {
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            View view = id == 0 ? null : activity.findViewById(id);
            if (view != null && view.isShown()) {
                System.out.println("  (tap " + name + ")");
                return view.performClick();
            }
        }
        return false;
    }

    private static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream stream = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("  screen: " + png);
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
