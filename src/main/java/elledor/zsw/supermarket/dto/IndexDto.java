/*
 * Models an answer whose lists sit beside the result code at the top level rather than under a
 * data field: rollPics entries, special offers and new goods. The offer and new-good elements
 * reuse the SpecialOffer and NewGood classes that SpecialOfferDto and NewGoodDto also list. An
 * item from one answer therefore has the same type as in the other.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;
import java.util.List;

import elledor.zsw.supermarket.entitys.NewGood;
import elledor.zsw.supermarket.entitys.SpecialOffer;

public class IndexDto implements Serializable{

    private int result;
    /**
     * Each of these three lists stays null if not set, and none depends on the others.
     */
    private List<RollPicsEntity> rollPics;
    private List<SpecialOffer> specialOffers;
    private List<NewGood> newGoods;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<RollPicsEntity> getRollPics() {
        return rollPics;
    }

    public void setRollPics(List<RollPicsEntity> rollPics) {
        this.rollPics = rollPics;
    }

    public List<SpecialOffer> getSpecialOffers() {
        return specialOffers;
    }

    public void setSpecialOffers(List<SpecialOffer> specialOffers) {
        this.specialOffers = specialOffers;
    }

    public List<NewGood> getNewGoods() {
        return newGoods;
    }

    public void setNewGoods(List<NewGood> newGoods) {
        this.newGoods = newGoods;
    }

    /**
     * Four String fields with no checks; pic and path are both kept as free text.
     */
    public static class RollPicsEntity implements Serializable{

        private String id;
        private String path;
        private String name;
        private String pic;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
