/*
 * Pairs an int result code with a single double value; both default to zero, so an unset value
 * reads as 0.0.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;

public class QRDto implements Serializable{

    private int result;
    private double data;

    public void setResult(int result) {
        this.result = result;
    }

    public void setData(double data) {
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public double getData() {
        return data;
    }
}
