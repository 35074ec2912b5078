/*
 * Holds a list of UsrBillArrayBean summaries. Each has a bill ID, a pp-prefixed partner code,
 * trade type, trade status and trade datetime, a bill number, a description and an amount, all as
 * Strings that stay null until set. It carries fewer fields than BillDetailsBean.UsrBillBean,
 * which adds trip, partner name, reference number and item lines.
 */
package com.torvevex.space.bean;

import java.util.List;

public class BillBean {

    /**
     * Null until set. The getter returns this same list, so edits made through it change the bean.
     */
    private List<UsrBillArrayBean> usrBillArray;

    public List<UsrBillArrayBean> getUsrBillArray() {
        return usrBillArray;
    }

    public void setUsrBillArray(List<UsrBillArrayBean> usrBillArray) {
        this.usrBillArray = usrBillArray;
    }

    public static class UsrBillArrayBean {

        private String usrBillId;
        private String ppPartnerCode;
        private String ppTradeType;
        /**
         * Status as free text; no values are enforced here.
         */
        private String ppTradeStatus;
        /**
         * Date and time as text with no parsing here.
         */
        private String ppTradeDatetime;
        private String billNo;
        private String billDesc;
        /**
         * Amount as text, with no currency field on this summary; parse it before arithmetic.
         */
        private String amount;

        public String getUsrBillId() {
            return usrBillId;
        }

        public void setUsrBillId(String usrBillId) {
            this.usrBillId = usrBillId;
        }

        public String getPpPartnerCode() {
            return ppPartnerCode;
        }

        public void setPpPartnerCode(String ppPartnerCode) {
            this.ppPartnerCode = ppPartnerCode;
        }

        public String getPpTradeType() {
            return ppTradeType;
        }

        public void setPpTradeType(String ppTradeType) {
            this.ppTradeType = ppTradeType;
        }

        public String getPpTradeStatus() {
            return ppTradeStatus;
        }

        public void setPpTradeStatus(String ppTradeStatus) {
            this.ppTradeStatus = ppTradeStatus;
        }

        public String getPpTradeDatetime() {
            return ppTradeDatetime;
        }

        public void setPpTradeDatetime(String ppTradeDatetime) {
            this.ppTradeDatetime = ppTradeDatetime;
        }

        public String getBillNo() {
            return billNo;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public String getBillDesc() {
            return billDesc;
        }

        public void setBillDesc(String billDesc) {
            this.billDesc = billDesc;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
