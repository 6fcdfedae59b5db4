/*
 * Carries the raw pParam string of a response, which ServerResultFunction parses as JSON.
 */
package com.vellatec.http.retrofit;

import com.vellatec.model.BaseModel;

public class HttpResponseBody extends BaseModel {

    private String pParam;

    public String getpParam() {
        return pParam;
    }

    public void setpParam(String pParam) {
        this.pParam = pParam;
    }
}
