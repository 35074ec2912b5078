package com.torvevex.space.bean;

/**
 * Customer balance change; UpdateBalanceActivity only creates a CsCustomerBean and sets none of its fields.
 */
public class ModCustBalanceBean {

    /**
     * Has no fields, so an instance carries no data of its own.
     */
    public static class CsCustomerBean {
    }
}
