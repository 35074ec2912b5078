/*
 * Wraps a list of freight quotes, each with a delivery type code and name, eta, weight, charge,
 * discounted charge and currency. The rows are Serializable and the wrapper is not. Each row has
 * the same fields as CheckingFreightBean apart from its state value.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

public class FrcListBean {

    /**
     * Null until set, and returned by reference, so a caller that reorders the quotes by price
     * changes the list held here.
     */
    private List<EpFrcQuotnArrayBean> epFrcQuotnArray;

    public List<EpFrcQuotnArrayBean> getEpFrcQuotnArray() {
        return epFrcQuotnArray;
    }

    public void setEpFrcQuotnArray(List<EpFrcQuotnArrayBean> epFrcQuotnArray) {
        this.epFrcQuotnArray = epFrcQuotnArray;
    }

    public static class EpFrcQuotnArrayBean implements Serializable {

        /**
         * deliveryType and deliveryTypeName are set separately, so nothing keeps them consistent
         * with each other.
         */
        private String deliveryType;
        private String deliveryTypeName;
        private String eta;
        private String weight;
        /**
         * freightCharge and freightChargeDisc share currencyCodeFrc, and both must be parsed
         * before comparing: as strings, "100.00" sorts before "20.00" because '1' comes before
         * '2'.
         */
        private String freightCharge;
        private String freightChargeDisc;
        private String currencyCodeFrc;

        public String getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(String deliveryType) {
            this.deliveryType = deliveryType;
        }

        public String getDeliveryTypeName() {
            return deliveryTypeName;
        }

        public void setDeliveryTypeName(String deliveryTypeName) {
            this.deliveryTypeName = deliveryTypeName;
        }

        public String getEta() {
            return eta;
        }

        public void setEta(String eta) {
            this.eta = eta;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getFreightCharge() {
            return freightCharge;
        }

        public void setFreightCharge(String freightCharge) {
            this.freightCharge = freightCharge;
        }

        public String getFreightChargeDisc() {
            return freightChargeDisc;
        }

        public void setFreightChargeDisc(String freightChargeDisc) {
            this.freightChargeDisc = freightChargeDisc;
        }

        public String getCurrencyCodeFrc() {
            return currencyCodeFrc;
        }

        public void setCurrencyCodeFrc(String currencyCodeFrc) {
            this.currencyCodeFrc = currencyCodeFrc;
        }
    }
}
