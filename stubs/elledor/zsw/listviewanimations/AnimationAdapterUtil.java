// Stand-in for the maker's helper over the ListViewAnimations library (AnimationAdapterUtil): the
// list or grid gets the adapter itself, without an appearing animation, so its rows always show.
package elledor.zsw.listviewanimations;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

public class AnimationAdapterUtil {

    public static BaseAdapter getAnimationAdapter(AbsListView view, BaseAdapter adapter, int kind) {
        return adapter;
    }
}
