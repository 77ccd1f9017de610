// Stand-in for the maker's repackaged PullToNextLayout library: told which page is shown after a move.
package elledor.zsw.pulltonextlayout;

import android.view.View;

public interface OnItemSelectListener {
    void onSelectItem(int position, View scrollView);
}
