/*
 * Pairs an int result code with a list of goods records whose string, int and double properties
 * are stored and returned as they are by setters and getters. No field is derived or validated;
 * unset fields stay null, 0 or 0.0, and an unset list stays null. The record type is a non-static
 * inner class, so each record is built from, and holds a reference to, a GoodsListDto instance.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;
import java.util.List;

public class GoodsListDto implements Serializable{

    private int result;
    /**
     * The list property is goodsList here, not data as in CollectListDto, so code that reads both
     * wrappers must use different accessors.
     */
    private List<GoodsListEntity> goodsList;

    public void setResult(int result) {
        this.result = result;
    }

    public void setGoodsList(List<GoodsListEntity> goodsList) {
        this.goodsList = goodsList;
    }

    public int getResult() {
        return result;
    }

    /**
     * Returns the held list itself, not a copy; adding to or clearing it alters this DTO.
     */
    public List<GoodsListEntity> getGoodsList() {
        return goodsList;
    }

    /**
     * Same field names and types as CollectListDto.DataEntity, and nearly the same as
     * SearchDto.GoodsListEntity, which adds goodsVos. All three are separate classes with no
     * shared supertype beyond Serializable, so conversion is field by field.
     */
    public class GoodsListEntity implements Serializable{

        private String colId;
        private String colName;
        private String goodsStatus;
        private double price;
        private String picId;
        private String evaluation;
        private String id;
        /**
         * comment is an int and evaluation a String here; OrderItemDto's line items use the
         * opposite types (evaluation int, comment String).
         */
        private int comment;
        private String name;
        private int sales;
        private String detailsList;
        private String specifications;
        private int type;
        private String picIds;
        /**
         * oldPrice is stored independently of price; nothing enforces oldPrice >= price or
         * computes a discount.
         */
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
