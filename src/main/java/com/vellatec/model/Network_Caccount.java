/*
 * Request body carrying only a caccount string, which starts empty.
 */
package com.vellatec.model;

public class Network_Caccount extends BaseModel {
    public String caccount = "";

}
