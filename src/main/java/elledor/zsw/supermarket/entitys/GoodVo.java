/*
 * One goods line with its id, name, picture id, price, type, services and a count.
 */
package elledor.zsw.supermarket.entitys;

import java.io.Serializable;
import java.util.List;

import elledor.zsw.supermarket.dto.ServiceEntity;

public class GoodVo implements Serializable{

    private String goodId;
    private String name;
    private String picId;
    /**
     * price and type are Strings here, while GoodDetailDto holds them as double and int, so
     * copying between the two needs conversion.
     */
    private String price;
    private String type;
    /**
     * Shares ServiceEntity with GoodDetailDto, so edits to that class affect both.
     */
    private List<ServiceEntity> service;
    /**
     * Defaults to 0 when never set; the setter takes any int, negative values included.
     */
    private int count;

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ServiceEntity> getService() {
        return service;
    }

    public void setService(List<ServiceEntity> service) {
        this.service = service;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
