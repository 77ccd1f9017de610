/*
 * Declares an empty serializable class with no instance state or methods.
 */
package elledor.zsw.supermarket.entitys;

import java.io.Serializable;

public class ClassifyGoods implements Serializable{
    /**
     * A fixed version id keeps serialized instances readable after recompiling.
     */
    private static final long serialVersionUID = 1L;
}
