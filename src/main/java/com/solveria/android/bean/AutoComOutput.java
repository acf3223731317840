/*
 * Response whose data is a list of Auto entries, alongside BaseOutput's status and message.
 */
package com.solveria.android.bean;

import com.solveria.android.bean.kd100.Auto;
import java.util.List;

public class AutoComOutput extends BaseOutput {

    private List<Auto> data;

    public List<Auto> getData() {
        return data;
    }
}
