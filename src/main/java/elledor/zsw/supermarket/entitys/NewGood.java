/*
 * Serializable bean whose twelve fields are all Strings, including price, shelves and
 * specifications, so numeric values stay as text and nothing is parsed or checked here. The
 * accessors only read and assign fields. toString renders every field on a single line.
 */
package elledor.zsw.supermarket.entitys;

import java.io.Serializable;

public class NewGood implements Serializable {
    /**
     * Explicit serialization version id; objects serialized under another value cannot be read
     * back into this class.
     */
    private static final long serialVersionUID = 10231464L;

    private String name;
    private String id;
    /**
     * Single picture id, kept apart from picIds; the class does nothing to keep the two
     * consistent.
     */
    private String picId;
    /**
     * Held as text, so any arithmetic needs the caller to parse it first.
     */
    private String price;
    private String shelves;
    private String picIds;
    private String specifications;
    private String colId;
    private String colName;
    /**
     * An ordinary String data field like the others; no method in this class reads it to change
     * behaviour.
     */
    private String ignoreEmptyString;
    private String ignoreNull;
    private String trimString;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getColId() {
        return colId;
    }

    public void setColId(String colId) {
        this.colId = colId;
    }

    public String getColName() {
        return colName;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }

    public String getPicIds() {
        return picIds;
    }

    public void setPicIds(String picIds) {
        this.picIds = picIds;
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

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getShelves() {
        return shelves;
    }

    public void setShelves(String shelves) {
        this.shelves = shelves;
    }

    public String getIgnoreEmptyString() {
        return ignoreEmptyString;
    }

    public void setIgnoreEmptyString(String ignoreEmptyString) {
        this.ignoreEmptyString = ignoreEmptyString;
    }

    public String getIgnoreNull() {
        return ignoreNull;
    }

    public void setIgnoreNull(String ignoreNull) {
        this.ignoreNull = ignoreNull;
    }

    public String getTrimString() {
        return trimString;
    }

    public void setTrimString(String trimString) {
        this.trimString = trimString;
    }

    /**
     * Lists all twelve fields in declaration order, each in single quotes. An unset field prints
     * as 'null', which looks the same as a field holding the text null.
     */
    @Override
    public String toString() {
        return "NewGood{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", picId='" + picId + '\'' +
                ", price='" + price + '\'' +
                ", shelves='" + shelves + '\'' +
                ", picIds='" + picIds + '\'' +
                ", specifications='" + specifications + '\'' +
                ", colId='" + colId + '\'' +
                ", colName='" + colName + '\'' +
                ", ignoreEmptyString='" + ignoreEmptyString + '\'' +
                ", ignoreNull='" + ignoreNull + '\'' +
                ", trimString='" + trimString + '\'' +
                '}';
    }
}
