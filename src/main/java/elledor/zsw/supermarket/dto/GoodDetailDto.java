/*
 * Models the goods detail answer that GoodDetailFragment requests through GsonRequest: a result
 * code, which that fragment treats as success when it is 0, and one data object. The data object
 * carries the item's own fields, its picture ids, a list of services, a list of comments and a
 * list of related goods. GoodEntity keeps both a serviceStr list of Strings and a service list of
 * ServiceEntity objects.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;
import java.util.List;

public class GoodDetailDto implements Serializable{

    /**
     * GoodDetailFragment compares this to 0 before it reads data.
     */
    private int result;
    /**
     * GoodDetailFragment reads this only when result is 0.
     */
    private DataEntity data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable{

        private String id;
        private String name;
        private String picId;
        /**
         * Comma-separated picture ids. GoodDetailFragment splits on ',' and appends one ImageView
         * per part, so "p1,p2,p3" gives three images in that order. String.split drops trailing
         * empty parts, so "p1,p2," gives two.
         */
        private String picIds;
        /**
         * Prices are binary doubles, so a value such as 0.1 is stored only approximately; format
         * before display and do not compare with ==.
         */
        private double price;
        private double oldPrice;
        /**
         * An int here, while GoodDetailFragment passes type to the request as a String and GoodVo
         * stores it as a String.
         */
        private int type;
        private String specifications;
        private String path;
        /**
         * ServiceEntity is a shared top-level class, also used by GoodEntity and GoodVo, so a
         * change to it affects all three.
         */
        private List<ServiceEntity> service;
        /**
         * Comments embedded in the detail answer, typed as EvaluationEntity rather than
         * EvaluationsDto.DataEntity.
         */
        private List<EvaluationEntity> evaluation;
        /**
         * Related goods, each a GoodEntity that carries its own checked flag.
         */
        private List<GoodEntity> goodsVos;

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

        public String getPicId() {
            return picId;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }

        public String getPicIds() {
            return picIds;
        }

        public void setPicIds(String picIds) {
            this.picIds = picIds;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(double oldPrice) {
            this.oldPrice = oldPrice;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSpecifications() {
            return specifications;
        }

        public void setSpecifications(String specifications) {
            this.specifications = specifications;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public List<ServiceEntity> getService() {
            return service;
        }

        public void setService(List<ServiceEntity> service) {
            this.service = service;
        }

        public List<EvaluationEntity> getEvaluation() {
            return evaluation;
        }

        public void setEvaluation(List<EvaluationEntity> evaluation) {
            this.evaluation = evaluation;
        }

        public List<GoodEntity> getGoodsVos() {
            return goodsVos;
        }

        public void setGoodsVos(List<GoodEntity> goodsVos) {
            this.goodsVos = goodsVos;
        }

        /**
         * Field for field the same as EvaluationsDto.DataEntity but a separate type, so neither
         * can be assigned to the other.
         */
        public static class EvaluationEntity implements Serializable{

            private String userName;
            private String content;
            /**
             * An int rating that is 0 when not set.
             */
            private int evaluation;
            private String createTimeStamp;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getEvaluation() {
                return evaluation;
            }

            public void setEvaluation(int evaluation) {
                this.evaluation = evaluation;
            }

            public String getCreateTimeStamp() {
                return createTimeStamp;
            }

            public void setCreateTimeStamp(String createTimeStamp) {
                this.createTimeStamp = createTimeStamp;
            }
        }

        /**
         * serviceStr comes from the server; service is built from it by GoodInfoFragment.
         */
        public static class GoodEntity implements Serializable{

            private String goodId;
            private String name;
            private String picId;
            /**
             * A double here, whereas GoodVo holds price as a String, so copying a GoodEntity into
             * a GoodVo needs a conversion.
             */
            private double price;
            private int type;
            /**
             * A list of Strings here, unlike OrderList.serviceStr, which is one String.
             */
            private List<String> serviceStr;
            private List<ServiceEntity> service;
            /**
             * Defaults to false; in this class only setChecked changes it.
             */
            private boolean checked;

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

            public String getPicId() {
                return picId;
            }

            public void setPicId(String picId) {
                this.picId = picId;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public List<String> getServiceStr() {
                return serviceStr;
            }

            public void setServiceStr(List<String> serviceStr) {
                this.serviceStr = serviceStr;
            }

            public List<ServiceEntity> getService() {
                return service;
            }

            public void setService(List<ServiceEntity> service) {
                this.service = service;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
