/*
 * Holds an int result code alongside a list of item records. Each record is a flat bundle of
 * string, int and double properties with plain setters and getters. Nothing is computed: every
 * getter returns exactly what the matching setter last stored, and unset fields keep Java defaults
 * (null, 0, 0.0). The item type is a non-static inner class, so a record can only be created
 * through an existing CollectListDto instance.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;
import java.util.List;

public class CollectListDto implements Serializable{

    /**
     * Defaults to 0 until setResult is called; the class attaches no meaning to particular values.
     */
    private int result;
    private List<DataEntity> data;

    public void setResult(int result) {
        this.result = result;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    /**
     * Returns the stored list reference itself, so changes made through the returned list show up
     * in this object; null until setData runs.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Being non-static, each record needs an enclosing instance (outer.new DataEntity()) and keeps
     * a hidden reference to it, which Java serialization writes out along with the record. Its
     * fields match GoodsListDto.GoodsListEntity one for one, but the types are distinct, so moving
     * data between them means copying each property.
     */
    public class DataEntity implements Serializable{

        private String colId;
        private String colName;
        private String goodsStatus;
        /**
         * price and oldPrice are doubles; no rounding is applied when they are set or read.
         */
        private double price;
        private String picId;
        private String evaluation;
        private String id;
        private int comment;
        private String name;
        private int sales;
        private String detailsList;
        private String specifications;
        private int type;
        private String picIds;
        private double oldPrice;

        public void setColId(String colId) {
            this.colId = colId;
        }

        public void setColName(String colName) {
            this.colName = colName;
        }

        public void setGoodsStatus(String goodsStatus) {
            this.goodsStatus = goodsStatus;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }

        public void setEvaluation(String evaluation) {
            this.evaluation = evaluation;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public void setDetailsList(String detailsList) {
            this.detailsList = detailsList;
        }

        public void setSpecifications(String specifications) {
            this.specifications = specifications;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setPicIds(String picIds) {
            this.picIds = picIds;
        }

        public void setOldPrice(double oldPrice) {
            this.oldPrice = oldPrice;
        }

        public String getColId() {
            return colId;
        }

        public String getColName() {
            return colName;
        }

        public String getGoodsStatus() {
            return goodsStatus;
        }

        public double getPrice() {
            return price;
        }

        public String getPicId() {
            return picId;
        }

        public String getEvaluation() {
            return evaluation;
        }

        public String getId() {
            return id;
        }

        public int getComment() {
            return comment;
        }

        public String getName() {
            return name;
        }

        public int getSales() {
            return sales;
        }

        public String getDetailsList() {
            return detailsList;
        }

        public String getSpecifications() {
            return specifications;
        }

        public int getType() {
            return type;
        }

        public String getPicIds() {
            return picIds;
        }

        public double getOldPrice() {
            return oldPrice;
        }
    }
}
