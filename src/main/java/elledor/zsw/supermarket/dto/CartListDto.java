/*
 * Holds a shopping cart response: an int result plus entries carrying ids, name, count, picture,
 * price, specifications, service text and a select flag. Both classes are Serializable, so the
 * response and all its entries can move through Java serialization, for example in a Bundle. Apart
 * from the select flag the fields mirror item data, and the class only gets and sets them, with no
 * totals or checks.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;
import java.util.List;

public class CartListDto implements Serializable{

    /**
     * An int status code; no values are given meaning here.
     */
    private int result;
    private List<DataEntity> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Static and Serializable for the same reason as the outer class: every entry in data is
     * serialized with it.
     */
    public static class DataEntity implements Serializable{

        /**
         * Two separate String ids are kept, id and goodId; neither is checked for null or
         * duplicates here.
         */
        private String id;
        private String goodId;
        private String name;
        /**
         * An int with no range check; it defaults to 0 when never set.
         */
        private int count;
        private String pic;
        /**
         * A double, so a sum such as 0.1 + 0.2 gives 0.30000000000000004 in binary floating point;
         * nothing here rounds it.
         */
        private double price;
        private String specifications;
        private String serviceStr;
        /**
         * A plain flag that defaults to false when never set.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getSpecifications() {
            return specifications;
        }

        public void setSpecifications(String specifications) {
            this.specifications = specifications;
        }

        public String getServiceStr() {
            return serviceStr;
        }

        public void setServiceStr(String serviceStr) {
            this.serviceStr = serviceStr;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
