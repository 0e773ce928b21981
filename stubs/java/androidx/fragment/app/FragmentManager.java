// Stand-in for androidx.fragment's FragmentManager (not served here): wraps the platform one.
package androidx.fragment.app;

public class FragmentManager {
    final android.app.FragmentManager platform;

    FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }
}
