/*
 * Wraps a list named cdPkrTripArray. Each row carries seven strings: id, value, display, search, a
 * country code with its name, and a start date. The list starts null. Unlike the row types in
 * SysPkrCountryArray and csPkrCsArray, this row type does not implement Serializable.
 */
package com.torvevex.space.bean;

import java.util.List;

public class cdPkrTripArray {

    private List<CdPkrTripArrayBean> cdPkrTripArray;

    public List<CdPkrTripArrayBean> getCdPkrTripArray() {
        return cdPkrTripArray;
    }

    public void setCdPkrTripArray(List<CdPkrTripArrayBean> cdPkrTripArray) {
        this.cdPkrTripArray = cdPkrTripArray;
    }

    /**
     * The class is reached as cdPkrTripArray.CdPkrTripArrayBean; the two names differ only in the
     * case of the first letter and the Bean suffix.
     */
    public static class CdPkrTripArrayBean {

        private String id;
        private String value;
        private String display;
        /**
         * display and search are separate strings, and nothing here derives one from the other.
         */
        private String search;
        private String countryCode;
        private String countryName;
        /**
         * The start date is kept as text, and no format is enforced here.
         */
        private String startDate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getSearch() {
            return search;
        }

        public void setSearch(String search) {
            this.search = search;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }
    }
}
