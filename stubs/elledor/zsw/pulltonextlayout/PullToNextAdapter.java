// Stand-in for the maker's repackaged PullToNextLayout library: the pages (support-v4 Fragments) of a
// PullToNextLayout and the FragmentManager that shows them.
package elledor.zsw.pulltonextlayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class PullToNextAdapter {
    final FragmentManager fragmentManager;
    final List<Fragment> fragments;

    public PullToNextAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }
}
