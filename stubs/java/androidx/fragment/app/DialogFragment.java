// Stand-in for androidx.fragment's DialogFragment (not served here): the platform DialogFragment.
package androidx.fragment.app;

public class DialogFragment extends android.app.DialogFragment {

    public void show(FragmentManager manager, String tag) {
        show(manager.platform, tag);
    }
}
