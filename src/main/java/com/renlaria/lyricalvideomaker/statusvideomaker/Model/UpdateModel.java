/*
 * Plain bean for the server's update answer, with a getter and setter per field. The field names
 * match the answer's keys, so Gson can fill it without annotations; status and version_code are 0
 * when a key is absent.
 */
package com.renlaria.lyricalvideomaker.statusvideomaker.Model;

/**
 * The server's update info: message, status, url and version_code.
 */
public class UpdateModel {
    String message;
    int status;
    String url;
    int version_code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }
}
