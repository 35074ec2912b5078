package com.torvevex.space.bean;

/**
 * Answer of /ep/get_partner_dat.php; NewExpActivity parses it but reads no field of it.
 */
public class PartnerdatBean {
}
