/*
 * Carries only an int result code, for answers that return nothing else.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;

public class CommonDto implements Serializable{

    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
