/*
 * One order line with goodId, num, status and serviceStr, all kept as Strings.
 */
package elledor.zsw.supermarket.entitys;

import java.io.Serializable;

public class OrderList implements Serializable{

    private String goodId;
    /**
     * A String, so any arithmetic on it needs parsing first.
     */
    private String num;
    private String status;
    /**
     * One String here, while GoodEntity.serviceStr is a List<String>, so moving services between
     * them needs joining or splitting.
     */
    private String serviceStr;

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServiceStr() {
        return serviceStr;
    }

    public void setServiceStr(String serviceStr) {
        this.serviceStr = serviceStr;
    }
}
