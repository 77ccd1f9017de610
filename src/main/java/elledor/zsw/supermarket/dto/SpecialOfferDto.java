/*
 * Carries a result code and a list of SpecialOffer items, the same element type IndexDto uses for
 * its specialOffers list.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;
import java.util.List;

import elledor.zsw.supermarket.entitys.SpecialOffer;

public class SpecialOfferDto implements Serializable{

    private int result;
    private List<SpecialOffer> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<SpecialOffer> getData() {
        return data;
    }

    public void setData(List<SpecialOffer> data) {
        this.data = data;
    }
}
