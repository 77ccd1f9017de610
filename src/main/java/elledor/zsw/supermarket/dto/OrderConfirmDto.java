/*
 * Groups a user id, an AddressEntity, a list of OrderList entries and string values for price,
 * delivery day, delivery time and service text. Every field is a plain setter/getter pair with no
 * validation or derivation, so the object holds whatever the caller assembles.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;
import java.util.List;

import elledor.zsw.supermarket.entitys.AddressEntity;
import elledor.zsw.supermarket.entitys.OrderList;

public class OrderConfirmDto implements Serializable{

    private String userId;

    private AddressEntity address;

    public String getServiceStr() {
        return serviceStr;
    }

    public void setServiceStr(String serviceStr) {
        this.serviceStr = serviceStr;
    }

    private String serviceStr;

    public String getDeliveryDay() {
        return deliveryDay;
    }

    public void setDeliveryDay(String deliveryDay) {
        this.deliveryDay = deliveryDay;
    }

    private String deliveryDay;
    public void setPrice(String price) {
        this.price = price;
    }

    public void setAddress(AddressEntity address) {
        this.address = address;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setList(List<OrderList> list) {
        this.list = list;
    }

    /**
     * price is a String here, while OrderPreviewDto and OrderItemDto hold price as a double, so
     * moving a value across needs formatting or parsing (for example, 12.5 becomes "12.5" via
     * String.valueOf).
     */
    private String price;

    public String getPrice() {
        return price;
    }


    public AddressEntity getAddress() {
        return address;
    }
    public String getUserId() {
        return userId;
    }


    public List<OrderList> getList() {
        return list;
    }

    private List<OrderList> list;

    public String getDeliverytime() {
        return deliverytime;
    }

    public void setDeliverytime(String deliverytime) {
        this.deliverytime = deliverytime;
    }

    private String deliverytime;


}
