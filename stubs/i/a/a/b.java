// Stand-in for the runtime-permission library the app calls as i.a.a (the library is unknown):
// its rationale dialog button.
package i.a.a;

import android.content.DialogInterface;

import java.util.List;

/**
 * Positive button of the rationale dialog: asks for the missing permissions through the request
 * fragment.
 */
public class b implements DialogInterface.OnClickListener {
    private final List<String> missing;
    private final PermissionFragment fragment;

    // The full permission list and the rationale text are not needed to ask.
    public b(List<String> missing, PermissionFragment fragment, String[] permissions, String text) {
        this.missing = missing;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.request(missing.toArray(new String[0]));
    }
}
