/*
 * Holds a result code and one data object with a user's profile and account figures: phone,
 * balance, points, name, two birth fields, ID card text and sex. The class only stores these
 * values and neither validates nor derives any of them.
 */
package elledor.zsw.supermarket.dto;

import java.io.Serializable;

public class MyInfoDto implements Serializable{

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

        private String tel;
        /**
         * A binary double, so an amount such as 0.1 is stored only approximately; format it before
         * display.
         */
        private double balance;
        /**
         * An int, so points are whole numbers; it is 0 if never set.
         */
        private int point;
        private String name;
        /**
         * birthday and birth are separate String fields with their own accessors, and neither is
         * derived from the other.
         */
        private String birthday;
        private String birth;
        private String idCard;
        /**
         * An int code that is 0 by default; this class does not define what its values mean.
         */
        private int sex;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBirth() {
            return birth;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
