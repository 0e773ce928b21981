// Stand-in for androidx.recyclerview's DefaultItemAnimator (not served here): rows change without
// animation.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
