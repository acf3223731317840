package com.solveria.android.bean;

/**
 * Status and message shared by every response; the callers shown treat status 0 as failure.
 */
public class BaseOutput {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
