package elledor.zsw.supermarket.plugin.selectdate;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义数据适配器
 */
public interface WheelViewAdapter {
    /**
     * 得到当前元素的数量
     *
     * @return the items count
     */
    public int getItemsCount();

    /**
     * 获取给定位置的视图
     * @param index 项目索引
     * @param cachedView 缓存的视图或null
     * @param parent 项目
     * @return 项目视图
     */
    public View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * 得到一个空的视图在特定的位置(注：给循环模式)
     * @param cachedView 缓存的视图或null
     * @param parent 项目
     * @return 一个空的项目视图
     */
    public View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * 注册(singleton)观察
     * @param observer 观察者
     * 
     * @see #unregisterDataSetObserver(DataSetObserver)
     * 
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销(singleton)观察者
     * @param observer 观察者
     * 
     * @see #registerDataSetObserver(DataSetObserver)
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
