/*
 * One comment record with four String fields, the rating among them in evaluation; it has no logic
 * beyond getters and setters.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;

/**
 * One goods comment; CommentActivity sends a Gson array of these as evaluation.do's json.
 */
public class CommentDto implements Serializable{

    private String goodId;
    private String userId;
    /**
     * Kept as a String here, whereas EvaluationsDto and GoodDetailDto read a comment's evaluation
     * as an int, so the two sides are not the same Java type.
     */
    private String evaluation;
    private String content;

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
