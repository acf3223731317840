/*
 * Wraps a list of kd100 WuLiu entries as data; getData returns the stored list itself.
 */
package com.solveria.android.bean;

import com.solveria.android.bean.kd100.WuLiu;

import java.util.List;

public class WuliuDetailForOrderOutput extends BaseOutput {
    private List<WuLiu> data;

    public void setData(List<WuLiu> data) {
        this.data = data;
    }

    public List<WuLiu> getData() {
        return data;
    }
}
