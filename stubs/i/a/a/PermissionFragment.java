// Stand-in for the runtime-permission library the app calls as i.a.a (the library is unknown):
// its request fragment.
package i.a.a;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

/**
 * Headless fragment that asks for permissions and sets the outcome on b0.
 */
public class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 1;

    public MutableLiveData<a.a_2> b0 = new MutableLiveData<>();

    public void request(String[] permissions) {
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Empty results mean the request was cancelled, which counts as a denial.
        a.a_2 result = grantResults.length > 0 ? a.a_2.b.a : new a.a_2.d();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // A denial with no rationale to show means the system will not ask again.
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    result = new a.a_2.c_2();
                    break;
                }
                result = new a.a_2.d();
            }
        }
        b0.setValue(result);
    }
}
