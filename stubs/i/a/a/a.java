// Stand-in for the runtime-permission library the app calls as i.a.a (the library is unknown): a
// small working one under the names the app calls.
package i.a.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Permission helper of a fragment. Field a is the request fragment: it is added to the fragment's
 * child fragment manager once and found there by its tag afterwards.
 */
public class a {
    private static final String TAG = "permission_request";

    public PermissionFragment a;

    public a(Fragment fragment) {
        FragmentManager manager = fragment.getChildFragmentManager();
        PermissionFragment found = (PermissionFragment) manager.findFragmentByTag(TAG);
        if (found == null) {
            found = new PermissionFragment();
            // Committed now, so the request fragment has its context when the caller reads it.
            manager.beginTransaction().add(found, TAG).commitNow();
        }
        a = found;
    }

    /** Outcome of a permission request. */
    public abstract static class a_2 {
        /** Every permission is granted. */
        public static final class b extends a_2 {
            public static final b a = new b();
        }

        /** Denied for good: the system no longer asks, only the settings screen can grant it. */
        public static final class c_2 extends a_2 {
        }

        /** Denied, but it can be asked again. */
        public static final class d extends a_2 {
        }
    }
}
