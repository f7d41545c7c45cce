/*
 * Checks which of the given permissions are already granted and, if any are not, adds a fragment
 * with no view that asks the system for them and reports back. with and permissions only set up
 * state; request does the work, so permissions must be called first or the default empty array
 * applies.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests: PermissionCompat.with(activity).permissions(...).request(callback).
 * The request runs through a headless fragment; when everything is already granted the callback
 * runs at once.
 */
public class PermissionCompat {

    public interface Callback {
        /**
         * granted and denied split the requested permissions; allGranted is true only when denied
         * is empty.
         */
        void onResult(boolean allGranted, List<String> granted, List<String> denied);
    }

    public static final String FRAGMENT_TAG = "PermissionCompat";

    public final FragmentActivity activity;
    /**
     * With nothing set, request finds nothing denied and calls back at once with true and two
     * empty lists.
     */
    public String[] permissions = new String[0];

    public PermissionCompat(FragmentActivity activity) {
        this.activity = activity;
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static PermissionCompat with(FragmentActivity activity) {
        return new PermissionCompat(activity);
    }

    public PermissionCompat permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(Callback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        // The callback runs synchronously on this path, before request returns.
        if (denied.isEmpty()) {
            callback.onResult(true, granted, denied);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // The fragment asks again for all the permissions, the granted ones included.
        fragment.permissions = permissions;
        fragment.callback = callback;
        // commitNow adds the fragment before request returns, so its onCreate issues the system
        // request at once.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
    }

    /**
     * Asks for the permissions when added, reports the answer and removes itself.
     */
    public static class RequestFragment extends Fragment {
        public static final int REQUEST_CODE = 0x5c;

        public String[] permissions;
        public Callback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept across a configuration change, so the answer still reaches the callback.
            setRetainInstance(true);
            // A fragment recreated from saved state has no permissions or callback set, so it must
            // not ask again.
            if (savedInstanceState == null) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < perms.length; i++) {
                // A cancelled request gives empty grantResults, so the bounds check puts every
                // permission in denied; e.g. perms [CAMERA, CONTACTS] with results [GRANTED,
                // DENIED] gives granted [CAMERA] and denied [CONTACTS].
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(perms[i]);
                } else {
                    denied.add(perms[i]);
                }
            }
            // Removing itself after each answer lets a later request add a fresh fragment under
            // the same tag.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // A cancelled request returns no results, which counts as not granted.
            if (callback != null) {
                // An empty perms array reports false even though denied is empty.
                callback.onResult(perms.length > 0 && denied.isEmpty(), granted, denied);
            }
        }
    }
}
