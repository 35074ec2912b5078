/*
 * Wraps one detailed record under a state string; the record is a long set of text fields plus a
 * list of item rows. Apart from the item list, every field in the record and in the item rows is a
 * String, so charges, weight, flags and dates travel as text, and any parsing or arithmetic
 * happens outside this class. The outer bean, the record and each item row are separate objects
 * linked only by references set through setters, and any of them may be null until set. Nothing
 * here does more than store and return values.
 */
package com.torvevex.space.bean;

import java.util.List;

public class ExpDetailBean {


    /**
     * Kept beside the payload, and nothing here makes epExpress null or non-null according to
     * state.
     */
    private String state;
    /**
     * Null until setEpExpress is called, so callers must check it before reading nested fields.
     */
    private EpExpressBean epExpress;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public EpExpressBean getEpExpress() {
        return epExpress;
    }

    public void setEpExpress(EpExpressBean epExpress) {
        this.epExpress = epExpress;
    }

    /**
     * A static nested type, so it can be created without an ExpDetailBean instance and used on its
     * own.
     */
    public static class EpExpressBean {

        /**
         * The record's own id; the item rows have their own epExpressId field, and nothing keeps
         * the two equal.
         */
        private String epExpressId;
        /**
         * expressCode and expressName sit side by side as separate strings, and this class does
         * not look one up from the other.
         */
        private String expressCode;
        private String expressName;
        private String expressNo;
        /**
         * A date-time held as plain text, with no format enforced here.
         */
        private String expressDatetime;
        /**
         * Customer and trip each come as an id and a name, and the bean does not check that they
         * agree.
         */
        private String csCustomerId;
        private String customerName;
        private String cdTripId;
        private String tripName;
        /**
         * The cnor fields form one contact and address block: name, phone, then country, province,
         * city, county and a free-text address line.
         */
        private String cnorName;
        private String cnorMobilePhone;
        private String cnorCountryName;
        private String cnorProvinceName;
        private String cnorCityName;
        private String cnorCountyName;
        private String cnorAddress;
        /**
         * The cnee fields repeat the cnor block field for field; the two blocks are independent,
         * and setting one never touches the other.
         */
        private String cneeName;
        private String cneeMobilePhone;
        private String cneeCountryName;
        private String cneeProvinceName;
        private String cneeCityName;
        private String cneeCountyName;
        private String cneeAddress;
        /**
         * Each charge sits beside its Disc counterpart as separate text, and no discount is
         * applied or computed here, so a reader who wants a single figure must parse and combine
         * both.
         */
        private String freightCharge;
        private String freightChargeDisc;
        private String overweightCharge;
        private String overweightChargeDisc;
        /**
         * There are three currency fields (currencyCodeFrc, currencyCodeDcv, currencyCodeInsc)
         * rather than one; the bean does not tie them to particular amounts or convert between
         * them.
         */
        private String currencyCodeFrc;
        /**
         * Weight is text, and there is no unit field beside it.
         */
        private String weight;
        /**
         * A String rather than a boolean, so the flag's encoding is left to whoever fills it, and
         * it must be compared as text.
         */
        private String isValueInsured;
        /**
         * declaredValue and insuranceCharge are not linked by any calculation here; each is stored
         * exactly as set.
         */
        private String declaredValue;
        private String currencyCodeDcv;
        private String insuranceCharge;
        private String currencyCodeInsc;
        /**
         * paymentStatus and expressStatus are independent text fields, and no transitions between
         * their values are checked.
         */
        private String paymentStatus;
        private String expressStatus;

        /**
         * Null until set and returned by reference, so callers and the bean share the same list;
         * an empty list and null are different states.
         */
        private List<EpExpressSkuArrayBean> epExpressSkuArray;

        /**
         * deliveryType and deliveryTypeName are stored separately with no lookup between them, and
         * eta is plain text like the other date fields.
         */
        private String deliveryType;
        private String deliveryTypeName;
        private String eta;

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

        public String getEpExpressId() {
            return epExpressId;
        }

        public void setEpExpressId(String epExpressId) {
            this.epExpressId = epExpressId;
        }

        public String getExpressCode() {
            return expressCode;
        }

        public void setExpressCode(String expressCode) {
            this.expressCode = expressCode;
        }

        public String getExpressName() {
            return expressName;
        }

        public void setExpressName(String expressName) {
            this.expressName = expressName;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public void setExpressNo(String expressNo) {
            this.expressNo = expressNo;
        }

        public String getExpressDatetime() {
            return expressDatetime;
        }

        public void setExpressDatetime(String expressDatetime) {
            this.expressDatetime = expressDatetime;
        }

        public String getCsCustomerId() {
            return csCustomerId;
        }

        public void setCsCustomerId(String csCustomerId) {
            this.csCustomerId = csCustomerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCdTripId() {
            return cdTripId;
        }

        public void setCdTripId(String cdTripId) {
            this.cdTripId = cdTripId;
        }

        public String getTripName() {
            return tripName;
        }

        public void setTripName(String tripName) {
            this.tripName = tripName;
        }

        public String getCnorName() {
            return cnorName;
        }

        public void setCnorName(String cnorName) {
            this.cnorName = cnorName;
        }

        public String getCnorMobilePhone() {
            return cnorMobilePhone;
        }

        public void setCnorMobilePhone(String cnorMobilePhone) {
            this.cnorMobilePhone = cnorMobilePhone;
        }

        public String getCnorCountryName() {
            return cnorCountryName;
        }

        public void setCnorCountryName(String cnorCountryName) {
            this.cnorCountryName = cnorCountryName;
        }

        public String getCnorProvinceName() {
            return cnorProvinceName;
        }

        public void setCnorProvinceName(String cnorProvinceName) {
            this.cnorProvinceName = cnorProvinceName;
        }

        public String getCnorCityName() {
            return cnorCityName;
        }

        public void setCnorCityName(String cnorCityName) {
            this.cnorCityName = cnorCityName;
        }

        public String getCnorCountyName() {
            return cnorCountyName;
        }

        public void setCnorCountyName(String cnorCountyName) {
            this.cnorCountyName = cnorCountyName;
        }

        public String getCnorAddress() {
            return cnorAddress;
        }

        public void setCnorAddress(String cnorAddress) {
            this.cnorAddress = cnorAddress;
        }

        public String getCneeName() {
            return cneeName;
        }

        public void setCneeName(String cneeName) {
            this.cneeName = cneeName;
        }

        public String getCneeMobilePhone() {
            return cneeMobilePhone;
        }

        public void setCneeMobilePhone(String cneeMobilePhone) {
            this.cneeMobilePhone = cneeMobilePhone;
        }

        public String getCneeCountryName() {
            return cneeCountryName;
        }

        public void setCneeCountryName(String cneeCountryName) {
            this.cneeCountryName = cneeCountryName;
        }

        public String getCneeProvinceName() {
            return cneeProvinceName;
        }

        public void setCneeProvinceName(String cneeProvinceName) {
            this.cneeProvinceName = cneeProvinceName;
        }

        public String getCneeCityName() {
            return cneeCityName;
        }

        public void setCneeCityName(String cneeCityName) {
            this.cneeCityName = cneeCityName;
        }

        public String getCneeCountyName() {
            return cneeCountyName;
        }

        public void setCneeCountyName(String cneeCountyName) {
            this.cneeCountyName = cneeCountyName;
        }

        public String getCneeAddress() {
            return cneeAddress;
        }

        public void setCneeAddress(String cneeAddress) {
            this.cneeAddress = cneeAddress;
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

        public String getOverweightCharge() {
            return overweightCharge;
        }

        public void setOverweightCharge(String overweightCharge) {
            this.overweightCharge = overweightCharge;
        }

        public String getOverweightChargeDisc() {
            return overweightChargeDisc;
        }

        public void setOverweightChargeDisc(String overweightChargeDisc) {
            this.overweightChargeDisc = overweightChargeDisc;
        }

        public String getCurrencyCodeFrc() {
            return currencyCodeFrc;
        }

        public void setCurrencyCodeFrc(String currencyCodeFrc) {
            this.currencyCodeFrc = currencyCodeFrc;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getIsValueInsured() {
            return isValueInsured;
        }

        public void setIsValueInsured(String isValueInsured) {
            this.isValueInsured = isValueInsured;
        }

        public String getDeclaredValue() {
            return declaredValue;
        }

        public void setDeclaredValue(String declaredValue) {
            this.declaredValue = declaredValue;
        }

        public String getCurrencyCodeDcv() {
            return currencyCodeDcv;
        }

        public void setCurrencyCodeDcv(String currencyCodeDcv) {
            this.currencyCodeDcv = currencyCodeDcv;
        }

        public String getInsuranceCharge() {
            return insuranceCharge;
        }

        public void setInsuranceCharge(String insuranceCharge) {
            this.insuranceCharge = insuranceCharge;
        }

        public String getCurrencyCodeInsc() {
            return currencyCodeInsc;
        }

        public void setCurrencyCodeInsc(String currencyCodeInsc) {
            this.currencyCodeInsc = currencyCodeInsc;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(String paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public String getExpressStatus() {
            return expressStatus;
        }

        public void setExpressStatus(String expressStatus) {
            this.expressStatus = expressStatus;
        }

        /**
         * Returns the stored list, not a copy, so edits made through it change this record.
         */
        public List<EpExpressSkuArrayBean> getEpExpressSkuArray() {
            return epExpressSkuArray;
        }

        /**
         * Keeps the given reference, so passing null clears the item rows.
         */
        public void setEpExpressSkuArray(List<EpExpressSkuArrayBean> epExpressSkuArray) {
            this.epExpressSkuArray = epExpressSkuArray;
        }

        /**
         * The item row type, nested inside the record type; it is static, so rows exist
         * independently and hold no link back to their parent other than the epExpressId string.
         */
        public static class EpExpressSkuArrayBean {
            /**
             * Set separately from the parent's epExpressId, and nothing fills it automatically
             * when a row is added to the list.
             */
            private String epExpressId;
            private String cmBrandId;
            private String brandName;
            /**
             * Brand, spu and sku each come as an id plus a name, and they are not checked against
             * each other.
             */
            private String cmSpuId;
            private String spuName;
            private String cmSkuId;
            private String skuName;
            /**
             * imageName and extName stay separate, and nothing here builds a file name from them.
             */
            private String imageName;
            private String extName;
            /**
             * Price, currency and quantity are text, so a line total would mean parsing both
             * priceSell and epQty, which this class never does.
             */
            private String priceSell;
            private String currencyCode;
            private String epQty;

            public String getEpExpressId() {
                return epExpressId;
            }

            public void setEpExpressId(String epExpressId) {
                this.epExpressId = epExpressId;
            }

            public String getCmBrandId() {
                return cmBrandId;
            }

            public void setCmBrandId(String cmBrandId) {
                this.cmBrandId = cmBrandId;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getCmSpuId() {
                return cmSpuId;
            }

            public void setCmSpuId(String cmSpuId) {
                this.cmSpuId = cmSpuId;
            }

            public String getSpuName() {
                return spuName;
            }

            public void setSpuName(String spuName) {
                this.spuName = spuName;
            }

            public String getCmSkuId() {
                return cmSkuId;
            }

            public void setCmSkuId(String cmSkuId) {
                this.cmSkuId = cmSkuId;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public String getImageName() {
                return imageName;
            }

            public void setImageName(String imageName) {
                this.imageName = imageName;
            }

            public String getExtName() {
                return extName;
            }

            public void setExtName(String extName) {
                this.extName = extName;
            }

            public String getPriceSell() {
                return priceSell;
            }

            public void setPriceSell(String priceSell) {
                this.priceSell = priceSell;
            }

            public String getCurrencyCode() {
                return currencyCode;
            }

            public void setCurrencyCode(String currencyCode) {
                this.currencyCode = currencyCode;
            }

            public String getEpQty() {
                return epQty;
            }

            public void setEpQty(String epQty) {
                this.epQty = epQty;
            }
        }
    }
}
