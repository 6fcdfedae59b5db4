package com.vellatec.model;

/**
 * One uploaded file as the FileUpload reply names it.
 */
public class UploadFileModel extends BaseModel {
    public String path = "";
}
