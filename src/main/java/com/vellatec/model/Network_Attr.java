package com.vellatec.model;

import com.alibaba.fastjson.annotation.JSONType;

/**
 * Attribute pair t and s; the JSONType orders setting makes fastjson write t before s.
 */
@JSONType(orders = {"t", "s"})
public class Network_Attr extends BaseModel {
    public String t = "";
    public String s = "";
}
