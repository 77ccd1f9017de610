/*
 * Serializable root type; subclasses inherit Serializable without declaring it themselves.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;

public class BaseDto implements Serializable{

    public BaseDto() {
        super();
    }
}
