/*
 * Mutable list parameters (beginIndex, pageSize, direction, hasData) that inherit Serializable
 * from BaseDto; values are stored unchecked, so negative or zero sizes pass through.
 */
package elledor.zsw.supermarket.dto;

public class GetListRequestDto extends BaseDto{
    private boolean hasData;
    private int beginIndex;

    public int getBeginIndex() {
        return beginIndex;
    }

    public void setBeginIndex(int beginIndex) {
        this.beginIndex = beginIndex;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    private String direction;

    /**
     * The boolean getter uses the is- prefix, so bean-style tools see the property as hasData.
     */
    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    private int pageSize;



}
