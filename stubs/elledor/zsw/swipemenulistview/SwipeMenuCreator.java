// Stand-in for the maker's repackaged SwipeMenuListView library: builds the menu of each row.
package elledor.zsw.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
