/*
 * Holds a result code and a list of comments. Each comment has the author's user name, the text,
 * an int rating and a creation time kept as a String.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;
import java.util.List;

public class EvaluationsDto implements Serializable{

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
     * Same four fields as GoodDetailDto.DataEntity.EvaluationEntity but a different type, so code
     * that renders both needs two paths or a copy.
     */
    public static class DataEntity implements Serializable{

        private String userName;
        private String content;
        /**
         * An int that is 0 when never set; its range is not checked here.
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
}
