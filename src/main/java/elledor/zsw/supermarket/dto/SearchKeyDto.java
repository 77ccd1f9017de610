/*
 * Holds a result code and a list of entries that carry only a name, one String per entry.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;
import java.util.List;

public class SearchKeyDto implements Serializable{

    private int result;
    private List<DataEntity> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Wraps the single name in an object, so callers read getData().get(i).getName() rather than a
     * plain String list.
     */
    public static class DataEntity implements Serializable{

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
