/*
 * Read-only region entry, an int id plus a name, used as GetRegionOutput's list element.
 */
package com.solveria.android.bean;

public class Region {

    private int regionID;
    private String name;

    public int getRegionID() {
        return regionID;
    }

    public String getName() {
        return name;
    }
}
