/*
 * A named option with a checked flag, shared by GoodDetailDto, its GoodEntity and GoodVo; checked
 * starts false.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;

public class ServiceEntity implements Serializable{

    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
