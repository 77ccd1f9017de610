/*
 * Wraps an int result code and a list of order records. Each record carries order-level values
 * (address text, balance ints, dates, freight, price, pay type, status, user id) and its own list
 * of line items. Line items hold quantity, unit price, total, real price, picture, service text,
 * specifications, an int evaluation and a String comment. Nothing is computed: total is stored
 * rather than derived from num and price, and all values pass through setters unchanged. Both
 * record types are non-static inner classes, so a line item needs a DataEntity instance, which in
 * turn needs an OrderItemDto.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;
import java.util.List;

public class OrderItemDto implements Serializable{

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

    public List<DataEntity> getData() {
        return data;
    }

    public class DataEntity implements Serializable{
        /**
         * pos is a plain int defaulting to 0; nothing ties it to the record's index in the list.
         */
        private int pos;

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        /**
         * address is a single String here, unlike OrderPreviewDto, where it is a nested object
         * with separate area, street and phone fields.
         */
        private String address;
        /**
         * balanece and boolBalance are plain ints with no constraint between them; the class does
         * not interpret either value.
         */
        private int balanece;
        private int boolBalance;
        private String date;
        /**
         * deliveryDay and deliverytime are strings with no format check; they match the same-named
         * String fields in OrderPreviewDto and OrderConfirmDto.
         */
        private String deliveryDay;
        private String deliverytime;
        private double freight;
        private String id;
        /**
         * payType is an int here but a String in DefrayDto.DataEntity, so values must be converted
         * when passed between them.
         */
        private int payType;
        private double price;
        private int status;
        private String userId;

        /**
         * Null until setList is called; getList hands back this same list, so changes made through
         * it affect the order record.
         */
        private List<ListEntity> list;



        public void setId(String id) {
            this.id = id;
        }

        public void setBalanece(int balanece) {
            this.balanece = balanece;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setDeliverytime(String deliverytime) {
            this.deliverytime = deliverytime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setDeliveryDay(String deliveryDay) {
            this.deliveryDay = deliveryDay;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Accepts an int, which Java widens into the double freight field; getFreight returns it
         * as a double, so setFreight(8) reads back as 8.0.
         */
        public void setFreight(int freight) {
            this.freight = freight;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setBoolBalance(int boolBalance) {
            this.boolBalance = boolBalance;
        }

        public String getId() {
            return id;
        }

        public int getBalanece() {
            return balanece;
        }

        public double getPrice() {
            return price;
        }

        public String getDeliverytime() {
            return deliverytime;
        }

        public int getStatus() {
            return status;
        }

        public String getAddress() {
            return address;
        }

        public String getDeliveryDay() {
            return deliveryDay;
        }

        public String getUserId() {
            return userId;
        }

        public double getFreight() {
            return freight;
        }

        public int getPayType() {
            return payType;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public String getDate() {
            return date;
        }

        public int getBoolBalance() {
            return boolBalance;
        }

        /**
         * Each line item keeps num, price, total and realPrice as independent stored values. For
         * example, setting num 3 and price 2.5 leaves total at 0.0 until setTotal(7.5) is called
         * explicitly.
         */
        public class ListEntity implements Serializable{

            private String goodId;
            private String id;
            private String name;
            private int num;
            private double price;
            private int status;
            private double total;
            private String pic;
            private String serviceStr;
            private String specifications;
            /**
             * realPrice is stored separately from price; this class does not define how the two
             * differ.
             */
            private double realPrice;

            public int getEvaluation() {
                return evaluation;
            }

            public void setEvaluation(int evaluation) {
                this.evaluation = evaluation;
            }

            /**
             * evaluation is an int here, while the goods list DTOs store evaluation as a String
             * and comment as an int.
             */
            private int evaluation;
            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            private String comment;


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

            public String getServiceStr() {
                return serviceStr;
            }

            public String getSpecifications() {
                return specifications;
            }

            public double getRealPrice() {
                return realPrice;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setServiceStr(String serviceStr) {
                this.serviceStr = serviceStr;
            }

            public void setSpecifications(String specifications) {
                this.specifications = specifications;
            }

            public void setRealPrice(double realPrice) {
                this.realPrice = realPrice;
            }
        }
    }
}
