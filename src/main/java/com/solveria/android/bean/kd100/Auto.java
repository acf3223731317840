/*
 * Serializable, read-only holder of one comCode string, used as the element type of
 * AutoComOutput's list.
 */
package com.solveria.android.bean.kd100;

import java.io.Serializable;

public class Auto implements Serializable {

    private String comCode;

    public String getComCode() {
        return comCode;
    }
}
