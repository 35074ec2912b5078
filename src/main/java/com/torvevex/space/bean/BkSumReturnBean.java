package com.torvevex.space.bean;

/**
 * Response of RecBk_url; ReceivablesBkActivity treats any reply as success and reads nothing from it.
 */
public class BkSumReturnBean {
}
