/*
 * Holds an int result code and a list of goods records, each a flat set of string, int and double
 * properties with plain accessors. Records are non-static inner classes created through a
 * SearchDto instance. Every value is kept exactly as set, with Java defaults for anything unset.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;
import java.util.List;

public class SearchDto implements Serializable{
    /**
     * Uses the goodsList name, like GoodsListDto; the list reference is stored and returned
     * without copying, and is null until set.
     */
    private List<GoodsListEntity> goodsList;
    private int result;

    public void setGoodsList(List<GoodsListEntity> goodsList) {
        this.goodsList = goodsList;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<GoodsListEntity> getGoodsList() {
        return goodsList;
    }

    public int getResult() {
        return result;
    }

    /**
     * Matches GoodsListDto.GoodsListEntity plus goodsVos, yet is a separate class, so a
     * GoodsListEntity cannot be passed where this type is expected; each property must be copied.
     */
    public class GoodsListEntity implements Serializable{
        private String colId;
        private String colName;
        private String goodsStatus;
        private double price;
        private String picId;
        private String evaluation;
        /**
         * goodsVos is a single String, not a list; the class does no parsing of its content.
         */
        private String goodsVos;
        private String id;
        private int sales;
        private String name;
        private String detailsList;
        private String specifications;
        private int type;
        /**
         * picIds and picId are separate strings; nothing here keeps picId among picIds or splits
         * picIds.
         */
        private String picIds;
        /**
         * oldPrice and price are independent doubles; for example, price 8.0 with oldPrice 10.0 is
         * stored as given, and no discount is computed.
         */
        private double oldPrice;

        public void setColId(String colId) {
            this.colId = colId;
        }

        public void setColName(String colName) {
            this.colName = colName;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        /**
         * comment is an int declared after its setter and defaults to 0; its getter sits at the
         * end of the class.
         */
        private int comment;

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

        public void setGoodsVos(String goodsVos) {
            this.goodsVos = goodsVos;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getGoodsVos() {
            return goodsVos;
        }

        public String getId() {
            return id;
        }

        public int getSales() {
            return sales;
        }

        public String getName() {
            return name;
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

        public int getComment() {
            return comment;
        }
    }
}
