package com.renlavia.app.cleaner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import com.renlavia.app.cleaner.service.NotificationListenerInterceptService;
import com.renlavia.app.cleaner.system.ExternalStorageDocuments;
import com.renlavia.app.cleaner.system.MediaStoreProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the job tests: plays the system's part for MyApp (which Robolectric creates from the manifest)
 * the way a new app process would have it, and starts screens as the system does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MyApp app;

    @Before
    public void startSystem() {
        app = (MyApp) RuntimeEnvironment.getApplication();
        // A new process: androidx-startup and WorkManager keep their instances in static fields.
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        // Robolectric installs no manifest provider itself: this one initialises ProcessLifecycleOwner and WorkManager.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        ExternalStorageDocuments.install(app);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Robolectric creates no service for bindService: the app's own listener service answers it.
        ComponentName listener = new ComponentName(app, NotificationListenerInterceptService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(listener,
                Robolectric.setupService(NotificationListenerInterceptService.class).onBind(new Intent().setComponent(listener)));
    }

    /** Starts the activity the intent names, as the system does, and runs its first frame. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClassName(RuntimeEnvironment.getApplication(), type.getName()))
                .setup().get();
    }

    /** Runs the main looper for the given time, letting worker threads progress in real time as well. */
    protected static void idle(long millis) {
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - done)));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper (and real time for worker threads) until the condition holds, or fails. */
    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            idle(100);
        }
    }

    /** The next activity the app started (from an activity or the application), or null. */
    protected Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null ? next : shadowOf(app).getNextStartedActivity();
    }

    /** The view of the dialog fragment the activity shows under the tag. */
    protected static View dialog(FragmentActivity activity, String tag) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog.requireView();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Clicks the view with the given id name, as a user would. */
    protected static void click(Activity activity, String idName) {
        View view = activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
        if (view == null || !view.performClick()) {
            throw new AssertionError("no clickable view " + idName);
        }
    }
}
