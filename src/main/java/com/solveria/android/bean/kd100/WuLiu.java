/*
 * Read-only pair of time and context strings, used as the element type of KuaiDiOutput's list.
 */
package com.solveria.android.bean.kd100;

public class WuLiu {

    private String time;
    private String context;

    public String getTime() {
        return time;
    }

    public String getContext() {
        return context;
    }
}
