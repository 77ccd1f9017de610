/*
 * Single flat test record that serves several kinds of data, with fields for title, image, unit,
 * price and old price, a boolean have, content, and a name, phone and address. Values are written
 * only through setters, so any field left unset stays null, or false for have.
 */
package elledor.zsw.supermarket.test;

/**
 * 测试数据:商品/新闻/物流/地址
 */
public class TestVo {
    private String title;
    private String image;
    private String unit;
    private String price;
    private String oldPrice;
    private boolean have;
    private String content;
    private String name;
    private String phone;
    private String address;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setHave(boolean have) {
        this.have = have;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
