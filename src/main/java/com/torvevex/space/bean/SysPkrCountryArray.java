/*
 * Wraps a list named sysPkrCountryArray whose rows each carry an id, a display string and an area
 * code. The list starts null. Only the row type implements Serializable, so a single row can be
 * serialized without the wrapper.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

public class SysPkrCountryArray {

    private List<SysPkrCountryArrayBean> sysPkrCountryArray;

    public List<SysPkrCountryArrayBean> getSysPkrCountryArray() {
        return sysPkrCountryArray;
    }

    public void setSysPkrCountryArray(List<SysPkrCountryArrayBean> sysPkrCountryArray) {
        this.sysPkrCountryArray = sysPkrCountryArray;
    }

    public static class SysPkrCountryArrayBean implements Serializable {

        private String id;
        private String display;
        /**
         * The area code is text and is not checked or reformatted here.
         */
        private String areaCode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }
    }
}
