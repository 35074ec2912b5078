/*
 * Models a receipt in three nested levels: a state string, one receipt header, and a list of line
 * items under that header. The header names the customer and trip and holds a total, a deposit
 * offset and a currency. Each item holds charge, quantity, price and amount along with brand,
 * commodity and spec ids and names plus image data. Every value is a String, so totals and
 * quantities are neither computed nor checked here.
 */
package com.torvevex.space.bean;

import java.util.List;

public class ReceipBean {

    private String state;
    /**
     * Null until set; code reading the receipt must check it before reaching the item list.
     */
    private RpReceiptBean rpReceipt;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public RpReceiptBean getRpReceipt() {
        return rpReceipt;
    }

    public void setRpReceipt(RpReceiptBean rpReceipt) {
        this.rpReceipt = rpReceipt;
    }

    /**
     * ReceivablesBk also nests a class named RpReceiptBean, with fewer fields; the two are
     * unrelated types, so imports and references must name the outer class to pick the right one.
     */
    public static class RpReceiptBean {

        /**
         * Present here but absent from the RpReceiptBean nested in ReceivablesBk.
         */
        private String rpReceiptId;
        private String csCustomerId;
        private String customerName;
        private String rrDate;
        private String cdTripId;
        private String tripName;
        /**
         * The receipt total as text; nothing here keeps it equal to the sum of the items' amountAr
         * values or adjusts it by depositOffset, so any such check falls to the caller.
         */
        private String amountRr;
        private String depositOffset;
        private String currencyCode;
        /**
         * Null until set; the getter returns the stored list itself, so edits made through it
         * change this receipt.
         */
        private List<RpReceiptItemArrayBean> rpReceiptItemArray;

        public String getRpReceiptId() {
            return rpReceiptId;
        }

        public void setRpReceiptId(String rpReceiptId) {
            this.rpReceiptId = rpReceiptId;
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

        public String getRrDate() {
            return rrDate;
        }

        public void setRrDate(String rrDate) {
            this.rrDate = rrDate;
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

        public String getAmountRr() {
            return amountRr;
        }

        public void setAmountRr(String amountRr) {
            this.amountRr = amountRr;
        }

        public String getDepositOffset() {
            return depositOffset;
        }

        public void setDepositOffset(String depositOffset) {
            this.depositOffset = depositOffset;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public List<RpReceiptItemArrayBean> getRpReceiptItemArray() {
            return rpReceiptItemArray;
        }

        public void setRpReceiptItemArray(List<RpReceiptItemArrayBean> rpReceiptItemArray) {
            this.rpReceiptItemArray = rpReceiptItemArray;
        }

        /**
         * Nested inside RpReceiptBean, so outside code refers to it as
         * ReceipBean.RpReceiptBean.RpReceiptItemArrayBean.
         */
        public static class RpReceiptItemArrayBean {

            private String rpReceiptItemId;
            /**
             * Repeats the parent's receipt id on each item; the setters do not link the two, so
             * keeping them equal is up to whoever fills the bean.
             */
            private String rpReceiptId;
            private String chargeCode;
            /**
             * qty, price and amountAr are independent strings; for example, qty "2" and price
             * "5.00" do not make amountAr "10.00" here, because the field holds only what was set.
             */
            private String qty;
            private String price;
            private String amountAr;
            /**
             * Each item has its own currency field next to the header's currencyCode, and no code
             * here requires the two to match.
             */
            private String currencyCode;
            private String itemDate;
            private String itemDesc;
            private String refModule;
            private String refId;
            /**
             * Brand, commodity and spec each come as an id plus a name, the same pairs used by the
             * item classes in ReceivablesBean and ReceivablesBk.
             */
            private String cmBrandId;
            private String brandName;
            private String cmCommId;
            private String commName;
            private String cmSpecId;
            private String specName;
            /**
             * The image name and extension are stored separately, as in ReceivablesBean, so
             * joining them into a file name is left to callers.
             */
            private String imageName;
            private String extName;

            public String getRpReceiptItemId() {
                return rpReceiptItemId;
            }

            public void setRpReceiptItemId(String rpReceiptItemId) {
                this.rpReceiptItemId = rpReceiptItemId;
            }

            public String getRpReceiptId() {
                return rpReceiptId;
            }

            public void setRpReceiptId(String rpReceiptId) {
                this.rpReceiptId = rpReceiptId;
            }

            public String getChargeCode() {
                return chargeCode;
            }

            public void setChargeCode(String chargeCode) {
                this.chargeCode = chargeCode;
            }

            public String getQty() {
                return qty;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getAmountAr() {
                return amountAr;
            }

            public void setAmountAr(String amountAr) {
                this.amountAr = amountAr;
            }

            public String getCurrencyCode() {
                return currencyCode;
            }

            public void setCurrencyCode(String currencyCode) {
                this.currencyCode = currencyCode;
            }

            public String getItemDate() {
                return itemDate;
            }

            public void setItemDate(String itemDate) {
                this.itemDate = itemDate;
            }

            public String getItemDesc() {
                return itemDesc;
            }

            public void setItemDesc(String itemDesc) {
                this.itemDesc = itemDesc;
            }

            public String getRefModule() {
                return refModule;
            }

            public void setRefModule(String refModule) {
                this.refModule = refModule;
            }

            public String getRefId() {
                return refId;
            }

            public void setRefId(String refId) {
                this.refId = refId;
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

            public String getCmCommId() {
                return cmCommId;
            }

            public void setCmCommId(String cmCommId) {
                this.cmCommId = cmCommId;
            }

            public String getCommName() {
                return commName;
            }

            public void setCommName(String commName) {
                this.commName = commName;
            }

            public String getCmSpecId() {
                return cmSpecId;
            }

            public void setCmSpecId(String cmSpecId) {
                this.cmSpecId = cmSpecId;
            }

            public String getSpecName() {
                return specName;
            }

            public void setSpecName(String specName) {
                this.specName = specName;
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
        }
    }
}
