/*
 * Builds a form-style body: after setText, getStrData returns "text=" plus the value, unencoded.
 * An unset text yields "text=null".
 */
package com.solveria.android.bean.kd100;

public class AutoComInput {

    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getStrData() {
        return "text=" + text;
    }
}
