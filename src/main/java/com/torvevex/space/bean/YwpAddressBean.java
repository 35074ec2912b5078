/*
 * Holds three lists, province, city and district, that all use one item type with two string
 * fields, i and n. The lists start null and are independent of each other. Nothing here links a
 * city to its province or a district to its city.
 */
package com.torvevex.space.bean;

import java.util.List;

public class YwpAddressBean {

    private List<AddressItemBean> province;
    private List<AddressItemBean> city;
    private List<AddressItemBean> district;

    public List<AddressItemBean> getProvince() {
        return province;
    }

    public void setProvince(List<AddressItemBean> province) {
        this.province = province;
    }

    public List<AddressItemBean> getCity() {
        return city;
    }

    public void setCity(List<AddressItemBean> city) {
        this.city = city;
    }

    public List<AddressItemBean> getDistrict() {
        return district;
    }

    public void setDistrict(List<AddressItemBean> district) {
        this.district = district;
    }

    /**
     * The same item type serves all three lists and stores its two strings as given.
     */
    public static class AddressItemBean {

        private String i;
        private String n;

        public String getI() {
            return i;
        }

        public void setI(String i) {
            this.i = i;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }
    }
}
