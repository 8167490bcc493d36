/*
 * Holds the outcome of one download: a success flag, the outcome text in data, and a message that
 * is set afterwards.
 */
package com.braberio.comdelivery.network.download;

public class DownloadResult {
    private int code;
    private String message;
    private boolean success;
    private String data;

    public DownloadResult(){

    }

    /**
     * Neither constructor assigns code, so it stays 0, and message stays null until setMessage is
     * called.
     */
    public DownloadResult(boolean success,String data){
      this.success=success;
        this.data=data;
    }
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public boolean isSuccess(){
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
