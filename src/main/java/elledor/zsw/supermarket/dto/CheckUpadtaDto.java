/*
 * Holds an answer made of a result code and one data object with an int versionCode and a String
 * id. Both classes are plain getter/setter beans with no logic or checks.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;

public class CheckUpadtaDto implements Serializable{

    private int result;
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

    /**
     * The nested class is Serializable too, so serializing a CheckUpadtaDto with data set does not
     * fail.
     */
    public static class DataEntity implements Serializable{

        private int versionCode;
        private String id;

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
