package com.torvevex.space.bean;

/**
 * Rows of the local search tables (Popular, History, HistoryList) read by the sql/*Dao classes.
 */
public class Popular {

    /**
     * One row with a brand name and its number, both kept as text; callers that need the number as
     * an integer must parse it themselves.
     */
    public static class PopularArrayBean {

        private String brandName;
        private String number;

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
