package elledor.zsw.supermarket.dto;

import java.io.Serializable;

/**
 * Answer of login, send, register, modifyPassword, suggest and evaluation; also the stored
 * current user (PerformanceUtil). The user fields are top-level, there is no data object.
 */
public class LoginDto implements Serializable{

    private int result;
    private String userId;
    private String tel;
    private String name;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
