/*
 * Serializable bean whose fields are all Strings, including price, oldPrice and the begin and end
 * time stamps. Comparing prices or checking whether the begin/end window is open therefore needs
 * parsing by the caller. Getters and setters only read and assign; nothing is validated, and unset
 * fields stay null.
 */
package elledor.zsw.supermarket.entitys;

import java.io.Serializable;

public class SpecialOffer implements Serializable {
    private String name;
    private String id;
    private String status;
    private String code;
    private String createTimeStamp;
    private String lastChangeTimeStamp;
    private String pos;
    private String picId;
    /**
     * Current price as text; oldPrice is set on its own, so nothing here enforces any relation
     * between the two.
     */
    private String price;
    /**
     * Begin and end time stamps are stored as given; no format is enforced, and nothing checks
     * that begin comes before end.
     */
    private String begintimestamp;
    private String endtimestamp;
    private String specifications;
    /**
     * Held only as a String; no object reference is kept.
     */
    private String goodID;
    private String oldPrice;
    /**
     * Declared after the fields but still the serialization version id; its position has no
     * effect.
     */
    private static final long serialVersionUID = 1L;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCreateTimeStamp() {
        return createTimeStamp;
    }

    public void setCreateTimeStamp(String createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public String getLastChangeTimeStamp() {
        return lastChangeTimeStamp;
    }

    public void setLastChangeTimeStamp(String lastChangeTimeStamp) {
        this.lastChangeTimeStamp = lastChangeTimeStamp;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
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

    public String getBegintimestamp() {
        return begintimestamp;
    }

    public void setBegintimestamp(String begintimestamp) {
        this.begintimestamp = begintimestamp;
    }

    public String getEndtimestamp() {
        return endtimestamp;
    }

    public void setEndtimestamp(String endtimestamp) {
        this.endtimestamp = endtimestamp;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getGoodID() {
        return goodID;
    }

    public void setGoodID(String goodID) {
        this.goodID = goodID;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    /**
     * Declared among the methods, but it is serialized like the others because it is neither
     * static nor transient.
     */
    private String valueTime;

    public String getValueTime() {
        return valueTime;
    }

    public void setValueTime(String valueTime) {
        this.valueTime = valueTime;
    }
}
