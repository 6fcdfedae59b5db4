package com.vellatec.model;

/**
 * One order as the order list and order detail replies send it. pdata (its products) and lgs_data
 * (its address) are Base64 of URL-encoded JSON; ord_time and signed_time are unix seconds.
 * chk: 0 unpaid, 2 awaiting shipment, 3/4 awaiting pickup, 5 awaiting receipt, 6 awaiting review,
 * 7 refunding, 8 refunded, 9 refund failed.
 */
public class OrderModel extends BaseModel {
    public String ord_no = "";
    public String ord_time = "";
    public int chk;
    public String lgs_type = "";
    public String lgs_price = "";
    public String pts_price = "";
    public String yue_price = "";
    public String pay_price = "";
    public String total_price = "";
    public String total_money = "";
    public String refund = "";
    public String pdata = "";
    public String pno = "";
    public String signed_time = "";
    public String pay_type = "";
    public String lgs_data = "";
}
