/*
 * Groups a userId, a price and a list of OrderList lines. The price is a String and is not
 * computed from the lines here.
 */
package elledor.zsw.supermarket.entitys;

import java.io.Serializable;
import java.util.List;

public class OrderPreview implements Serializable{

    private String price;
    private String userId;
    /**
     * Null until set.
     */
    private List<OrderList> list;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<OrderList> getList() {
        return list;
    }

    public void setList(List<OrderList> list) {
        this.list = list;
    }
}
