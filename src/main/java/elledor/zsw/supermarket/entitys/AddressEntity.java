/*
 * Holds only an id String; no other address data lives here.
 */
package elledor.zsw.supermarket.entitys;

import java.io.Serializable;

public class AddressEntity implements Serializable{

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
