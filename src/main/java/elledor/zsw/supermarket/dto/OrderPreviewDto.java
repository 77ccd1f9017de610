/*
 * Wraps an int result code and one order record rather than a list. The record's address is a
 * nested object with separate area, community, street, postal, recipient and phone fields. It also
 * holds date and delivery strings, freight and price as doubles, a status, a user id, and line
 * items with quantity, unit price, total, real price, picture, specifications and service text.
 * All values are stored and returned unchanged; neither total nor price is recomputed from the
 * items or from freight. Nested types are non-static inner classes, so an AddressEntity or
 * ListEntity is created through a DataEntity, which itself needs an OrderPreviewDto.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;
import java.util.List;

public class OrderPreviewDto implements Serializable{

    private int result;
    /**
     * A single record, unlike OrderItemDto's list; null until setData is called.
     */
    private DataEntity data;

    public void setResult(int result) {
        this.result = result;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public DataEntity getData() {
        return data;
    }

    public class DataEntity implements Serializable{

        /**
         * This address is the nested OrderPreviewDto.DataEntity.AddressEntity, not the
         * elledor.zsw.supermarket.entitys.AddressEntity used by OrderConfirmDto. Moving an address
         * between the two means copying it field by field.
         */
        private AddressEntity address;
        /**
         * date, deliveryDay and deliverytime are free-form strings; no parsing or ordering check
         * happens here.
         */
        private String date;
        private String deliveryDay;
        private String deliverytime;
        /**
         * freight and price are separate doubles; nothing here adds freight into price or sums
         * line totals. For example, items totalling 20.0 with freight 5.0 leave price at whatever
         * was set.
         */
        private double freight;
        private String id;
        private double price;
        /**
         * status is an int defaulting to 0, so an unset status cannot be told apart from one set
         * to 0.
         */
        private int status;
        private String userId;

        /**
         * getList returns this same list reference; editing it changes the previewed order.
         */
        private List<ListEntity> list;

        public String getDeliverytime() {
            return deliverytime;
        }

        public void setDeliverytime(String deliverytime) {
            this.deliverytime = deliverytime;
        }

        public String getDeliveryDay() {
            return deliveryDay;
        }

        public void setDeliveryDay(String deliveryDay) {
            this.deliveryDay = deliveryDay;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setAddress(AddressEntity address) {
            this.address = address;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setFreight(double freight) {
            this.freight = freight;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getId() {
            return id;
        }

        public double getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public AddressEntity getAddress() {
            return address;
        }

        public String getUserId() {
            return userId;
        }

        public double getFreight() {
            return freight;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public String getDate() {
            return date;
        }

        /**
         * Instances need an enclosing DataEntity (data.new AddressEntity()) and keep a reference
         * to it. Serializing an address alone therefore also writes its DataEntity and, through
         * that, the OrderPreviewDto.
         */
        public class AddressEntity implements Serializable{

            private String address;
            private String area;
            private String community;
            private String id;
            /**
             * mobilePhone and postal are Strings, so leading zeros and formatting survive; no
             * format check is made.
             */
            private String mobilePhone;
            private String postal;
            private String recipients;
            private String street;
            /**
             * type is an int defaulting to 0; the class gives no meaning to its values.
             */
            private int type;

            public void setId(String id) {
                this.id = id;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setMobilePhone(String mobilePhone) {
                this.mobilePhone = mobilePhone;
            }

            public void setPostal(String postal) {
                this.postal = postal;
            }

            public void setRecipients(String recipients) {
                this.recipients = recipients;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setStreet(String street) {
                this.street = street;
            }

            public void setCommunity(String community) {
                this.community = community;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getId() {
                return id;
            }

            public String getArea() {
                return area;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public String getPostal() {
                return postal;
            }

            public String getRecipients() {
                return recipients;
            }

            public String getAddress() {
                return address;
            }

            public String getStreet() {
                return street;
            }

            public String getCommunity() {
                return community;
            }

            public int getType() {
                return type;
            }
        }

        /**
         * Unlike OrderItemDto's line item, this one has no evaluation or comment fields, so
         * copying between the two drops those values.
         */
        public class ListEntity implements Serializable{

            private String goodId;
            private String id;
            private String name;
            private int num;
            private double price;
            private int status;
            /**
             * total is stored, not computed: num 2 and price 3.5 leave total at 0.0 unless
             * setTotal(7.0) is also called.
             */
            private double total;

            public String getServiceStr() {
                return serviceStr;
            }

            public void setServiceStr(String serviceStr) {
                this.serviceStr = serviceStr;
            }

            private String serviceStr;

            public void setTotal(double total) {
                this.total = total;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setGoodId(String goodId) {
                this.goodId = goodId;
            }

            public double getTotal() {
                return total;
            }

            public String getId() {
                return id;
            }

            public int getNum() {
                return num;
            }

            public double getPrice() {
                return price;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setSpecifications(String specifications) {
                this.specifications = specifications;
            }

            public int getStatus() {
                return status;
            }

            public String getName() {
                return name;
            }

            public String getGoodId() {
                return goodId;
            }

            public String getPic() {
                return pic;
            }

            public String getSpecifications() {
                return specifications;
            }

            /**
             * pic and specifications are declared after their accessors and default to null until
             * set.
             */
            private String pic;
            private String specifications;

            public void setRealPrice(double realPrice) {
                this.realPrice = realPrice;
            }

            public double getRealPrice() {
                return realPrice;
            }

            /**
             * realPrice defaults to 0.0 and is independent of price; this class defines no
             * relation between them.
             */
            private double realPrice;


        }
    }
}
