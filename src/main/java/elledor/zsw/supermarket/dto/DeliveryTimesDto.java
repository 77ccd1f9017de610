/*
 * Holds a result code and one data object with two lists of time slots, one for today and one for
 * tomorrow. Each slot holds a single time String, and nothing here parses or orders the slots.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;
import java.util.List;

public class DeliveryTimesDto implements Serializable{

    private int result;
    private DataEntity data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable{

        /**
         * TodayEntity and TomorrowEntity have the same single field but are separate types, so a
         * slot from one list cannot be added to the other without copying.
         */
        private List<TodayEntity> today;
        private List<TomorrowEntity> tomorrow;

        public List<TodayEntity> getToday() {
            return today;
        }

        public void setToday(List<TodayEntity> today) {
            this.today = today;
        }

        public List<TomorrowEntity> getTomorrow() {
            return tomorrow;
        }

        public void setTomorrow(List<TomorrowEntity> tomorrow) {
            this.tomorrow = tomorrow;
        }

        public static class TodayEntity implements Serializable{

            /**
             * Plain text as received; this class never checks its format.
             */
            private String time;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        public static class TomorrowEntity implements Serializable{

            private String time;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
