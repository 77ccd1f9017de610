package elledor.zsw.supermarket.plugin.selectdate;

/**
 * Interface for wheel adapter
 */
public interface WheelAdapter {

    /**
     * 获取上或下，左或右的数据集合的大小
     *
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * 获取上或下，左或右元素数据
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);

    /**
     * 获取所有数据中元素的最大长度
     *
     * @return the maximum length of item texts or -1 if no any items
     */
    public int getMaximumLength();
}
