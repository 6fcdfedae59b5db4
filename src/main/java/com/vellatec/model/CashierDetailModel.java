package com.vellatec.model;

/**
 * A row of the cashier detail and transfer record lists; those screens only build empty rows.
 */
public class CashierDetailModel extends BaseModel {
}
