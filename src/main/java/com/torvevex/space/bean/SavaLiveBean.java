/*
 * Gathers a set of text parameters plus a list of nested link records, both types marked
 * Serializable, with only getters and setters. Every field starts null, the list included, and
 * values are stored exactly as given.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 存入Liv参数的Bean对象
 */
public class SavaLiveBean implements Serializable{

   private  String sysUserId;//会员id

    private String mpBkConfId;//配置id

    private String expiryDatetime;//失效日期

    private String isEnable;//是否启用

    private String csSupplierId;//供货商id

    private String cdTripId;//行程id

    /**
     * Stored and returned unchanged like the other text fields; nothing here restricts which
     * values are accepted.
     */
    private String defFromPc;

    private String selectType;

    /**
     * For Java serialization of this bean to succeed, the runtime list object and each element
     * must be serializable; the element type is, while the list class depends on what the caller
     * passes.
     */
    private List<CmCommSuppLinkArrayBean> cmCommSuppLinkArray;//Liv提交的json数组

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getMpBkConfId() {
        return mpBkConfId;
    }

    public void setMpBkConfId(String mpBkConfId) {
        this.mpBkConfId = mpBkConfId;
    }

    public String getExpiryDatetime() {
        return expiryDatetime;
    }

    public void setExpiryDatetime(String expiryDatetime) {
        this.expiryDatetime = expiryDatetime;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public String getCsSupplierId() {
        return csSupplierId;
    }

    public void setCsSupplierId(String csSupplierId) {
        this.csSupplierId = csSupplierId;
    }

    public String getCdTripId() {
        return cdTripId;
    }

    public void setCdTripId(String cdTripId) {
        this.cdTripId = cdTripId;
    }

    public String getDefFromPc() {
        return defFromPc;
    }

    public void setDefFromPc(String defFromPc) {
        this.defFromPc = defFromPc;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    /**
     * Returns the stored list itself, so edits through it change this bean.
     */
    public List<CmCommSuppLinkArrayBean> getCmCommSuppLinkArray() {
        return cmCommSuppLinkArray;
    }

    /**
     * Keeps the caller's reference without copying; later changes to that list appear here.
     */
    public void setCmCommSuppLinkArray(List<CmCommSuppLinkArrayBean> cmCommSuppLinkArray) {
        this.cmCommSuppLinkArray = cmCommSuppLinkArray;
    }

    /**
     * Static and Serializable, so entries can be built alone and still be written along with the
     * outer bean.
     */
    public static class CmCommSuppLinkArrayBean implements Serializable{

        private String cmCommSuppLinkId;

        private String cmBrandId;

        private String cmCommId;

        /**
         * Per-entry status text that is only stored; nothing here acts on it, so the reader of the
         * list decides what each value means.
         */
        private String entityStatus;

        /**
         * This pair is declared before the others although its field comes last; the order has no
         * effect on behaviour.
         */
        public String getEntityStatus() {
            return entityStatus;
        }

        public void setEntityStatus(String entityStatus) {
            this.entityStatus = entityStatus;
        }

        public String getCmCommSuppLinkId() {
            return cmCommSuppLinkId;
        }

        public void setCmCommSuppLinkId(String cmCommSuppLinkId) {
            this.cmCommSuppLinkId = cmCommSuppLinkId;
        }

        public String getCmBrandId() {
            return cmBrandId;
        }

        public void setCmBrandId(String cmBrandId) {
            this.cmBrandId = cmBrandId;
        }

        public String getCmCommId() {
            return cmCommId;
        }

        public void setCmCommId(String cmCommId) {
            this.cmCommId = cmCommId;
        }
    }
}
