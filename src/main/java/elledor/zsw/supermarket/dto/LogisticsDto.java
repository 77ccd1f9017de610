/*
 * Holds a result code and a list of delivery steps; each step is a piece of text plus a time kept
 * as a String.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;
import java.util.List;

public class LogisticsDto implements Serializable{

    private int result;
    /**
     * Kept in the order it was set. Nothing here sorts by createTimeStamp, so any ordering comes
     * from whoever fills the list.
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
     * One delivery step: its text and the time it happened.
     */
    public static class DataEntity implements Serializable{

        private String content;
        /**
         * Stored as text; no date parsing happens here.
         */
        private String createTimeStamp;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTimeStamp() {
            return createTimeStamp;
        }

        public void setCreateTimeStamp(String createTimeStamp) {
            this.createTimeStamp = createTimeStamp;
        }
    }
}
