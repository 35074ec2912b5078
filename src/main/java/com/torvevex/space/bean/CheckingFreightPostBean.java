package com.torvevex.space.bean;

/**
 * Body of GetFrc_Url: the same consignor/consignee/weight/delivery fields as the freight list query.
 */
public class CheckingFreightPostBean extends FrcListPostBean {
}
