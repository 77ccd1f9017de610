/*
 * Carries a result code and a list of NewGood items, the same element type IndexDto uses for its
 * newGoods list.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;
import java.util.List;

import elledor.zsw.supermarket.entitys.NewGood;

public class NewGoodDto implements Serializable{

    private int result;
    private List<NewGood> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<NewGood> getData() {
        return data;
    }

    public void setData(List<NewGood> data) {
        this.data = data;
    }
}
