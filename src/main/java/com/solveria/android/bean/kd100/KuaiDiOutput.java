/*
 * Response holding a message string and a list of WuLiu entries; either may be null.
 */
package com.solveria.android.bean.kd100;

import java.util.List;

public class KuaiDiOutput {

    private String message;
    private List<WuLiu> data;

    public String getMessage() {
        return message;
    }

    public List<WuLiu> getData() {
        return data;
    }
}
