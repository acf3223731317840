/*
 * Holds the list of Auto entries from a response, null if the response omits it.
 */
package com.solveria.android.bean.kd100;

import java.util.List;

public class AutoComOutput {

    private List<Auto> auto;

    public List<Auto> getAuto() {
        return auto;
    }
}
