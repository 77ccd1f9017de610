/*
 * Wraps an int result code and a single payment record holding a pay string, an int status and a
 * pay type, all set and read directly with no checks.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;

public class DefrayDto implements Serializable{

    private int result;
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

    /**
     * Non-static inner class, so it is created through an existing DefrayDto; payType here is a
     * String, while OrderItemDto records pay type as an int.
     */
    public class DataEntity implements Serializable{

        private String payString;
        private int status;
        private String payType;

        public void setPayString(String payString) {
            this.payString = payString;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPayString() {
            return payString;
        }

        public int getStatus() {
            return status;
        }

        public String getPayType() {
            return payType;
        }
    }
}
