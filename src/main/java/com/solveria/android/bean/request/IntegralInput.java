/*
 * Adds an int num to the fields inherited from UserSignInput.
 */
package com.solveria.android.bean.request;

public class IntegralInput extends UserSignInput {

    private int num;

    public void setNum(int num) {
        this.num = num;
    }
}
