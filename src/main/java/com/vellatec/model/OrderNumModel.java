package com.vellatec.model;

/**
 * Order counts for the badges. The member dashboard reads unpay, goods, signed, comment, service;
 * the merchant centre reads total, goods, signed, complete, service.
 */
public class OrderNumModel extends BaseModel {
    public String unpay = "";
    public String goods = "";
    public String signed = "";
    public String comment = "";
    public String service = "";
    public String total = "";
    public String complete = "";
}
