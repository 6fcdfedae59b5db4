/*
 * Parent of every model here: makes it Serializable and lets toJson render the object to JSON text
 * through fastjson's JSON.toJSON.
 */
package com.vellatec.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class BaseModel implements Serializable {

    public String toJson() {
        return JSON.toJSON(this).toString();
    }
}
