/*
 * Builds a query string from two setters: type "a" and postid "b" give "type=a&postid=b". The
 * values are not URL-encoded, and an unset one appears as "null".
 */
package com.solveria.android.bean.kd100;

public class KuaiDiInput {

    private String type;
    private String postid;

    public void setType(String type) {
        this.type = type;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public String getStrData() {
        return "type=" + type + "&postid=" + postid;
    }
}
