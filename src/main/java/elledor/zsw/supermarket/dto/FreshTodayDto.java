/*
 * Carries an int result code, a list of item records and three time values held as plain strings,
 * all stored and returned unchanged. No parsing happens: nowTime, beginTime and endTime are never
 * compared or converted, so any format a caller sets comes back verbatim. Each item record mixes
 * string timestamps, an int pos, int sales and float prices. The record type is a non-static inner
 * class tied to an enclosing FreshTodayDto.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;
import java.util.List;

public class FreshTodayDto implements Serializable{

    private int result;
    private List<DataEntity> data;
    /**
     * Unlike CollectListDto and GoodsListDto, this wrapper carries time strings beside the list;
     * they default to null.
     */
    private String nowTime;
    private String beginTime;
    private String endTime;

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getResult() {
        return result;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Timestamps here are strings, not numeric or date types, so ordering two records by time
     * requires parsing them first. A lexical comparison only matches numeric order when all values
     * share the same length and format.
     */
    public class DataEntity implements Serializable{

        private String begintimestamp;
        private String code;
        private String createTimeStamp;
        private String endtimestamp;
        private String goodId;
        private String id;
        private String lastChangeTimeStamp;
        private String name;
        /**
         * pos is an int with default 0; nothing here checks it against list position or enforces
         * uniqueness.
         */
        private int pos;
        /**
         * price and oldPrice use float, whereas the other list DTOs use double; widening float to
         * double is exact, but narrowing double to float may round.
         */
        private float price;
        private int sales;
        private String specifications;
        private String status;

        public void setCreateTimeStamp(String createTimeStamp) {
            this.createTimeStamp = createTimeStamp;
        }

        public void setOldPrice(float oldPrice) {
            this.oldPrice = oldPrice;
        }

        /**
         * Declared after its setter; field position inside the class body does not affect access
         * from methods, so oldPrice still defaults to 0.0f until set.
         */
        private float oldPrice;



        public void setStatus(String status) {
            this.status = status;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }

        private String picId;

        public void setCode(String code) {
            this.code = code;
        }

        public void setLastChangeTimeStamp(String lastChangeTimeStamp) {
            this.lastChangeTimeStamp = lastChangeTimeStamp;
        }

        public void setSpecifications(String specifications) {
            this.specifications = specifications;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public void setEndtimestamp(String endtimestamp) {
            this.endtimestamp = endtimestamp;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setBegintimestamp(String begintimestamp) {
            this.begintimestamp = begintimestamp;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreateTimeStamp() {
            return createTimeStamp;
        }

        public float getOldPrice() {
            return oldPrice;
        }

        public String getStatus() {
            return status;
        }

        public String getPicId() {
            return picId;
        }

        public String getCode() {
            return code;
        }

        public String getLastChangeTimeStamp() {
            return lastChangeTimeStamp;
        }

        public String getSpecifications() {
            return specifications;
        }

        public int getPos() {
            return pos;
        }

        public String getEndtimestamp() {
            return endtimestamp;
        }

        public String getId() {
            return id;
        }

        public float getPrice() {
            return price;
        }

        public String getBegintimestamp() {
            return begintimestamp;
        }

        public int getSales() {
            return sales;
        }

        public String getName() {
            return name;
        }

        public String getGoodId() {
            return goodId;
        }

        /**
         * goodId is set separately from id; the class keeps both without relating them.
         */
        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }
    }
}
