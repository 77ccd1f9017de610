/*
 * Empty serializable type with no fields, so instances carry no data.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;

public class ClassifyDto implements Serializable{
}
