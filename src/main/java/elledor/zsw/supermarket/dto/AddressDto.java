/*
 * Holds an address list response: an int result plus address entries with recipient, phone, area,
 * community, address and an int type. The outer class and the nested entry class are both
 * Serializable, so the whole response, entries included, can be passed through Java serialization,
 * for example in a Bundle. It holds only plain getter and setter pairs with no logic.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;
import java.util.List;

public class AddressDto implements Serializable{

    /**
     * An int status code; this class gives its values no meaning.
     */
    private int result;
    /**
     * Null until set; the getter returns it as is, with no empty-list default.
     */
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
     * Static so entries can be created without an outer instance. It must be Serializable itself,
     * because serializing the outer object also serializes every entry in data, and an
     * unserializable entry would throw NotSerializableException.
     */
    public static class DataEntity implements Serializable{

        /**
         * The id is kept as a String, not a number.
         */
        private String id;
        private String recipients;
        private String mobilePhone;
        private String area;
        private String community;
        private String address;
        /**
         * An int whose values are not defined in this class; it defaults to 0 when never set.
         */
        private int type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRecipients() {
            return recipients;
        }

        public void setRecipients(String recipients) {
            this.recipients = recipients;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCommunity() {
            return community;
        }

        public void setCommunity(String community) {
            this.community = community;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
