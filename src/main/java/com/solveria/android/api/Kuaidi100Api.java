/*
 * Queries an external express-tracking service at full URLs, unlike the relative paths AppApi
 * posts. Each method sends its input's getStrData string as a GET through the inherited
 * requestLenient and parses the reply into kd100 beans.
 */
package com.solveria.android.api;

import com.google.gson.Gson;
import com.solveria.android.bean.kd100.AutoComInput;
import com.solveria.android.bean.kd100.AutoComOutput;
import com.solveria.android.bean.kd100.KuaiDiInput;
import com.solveria.android.bean.kd100.KuaiDiOutput;

import java.io.IOException;

public class Kuaidi100Api extends com.solveria.android.net.HttpClient {
    Gson gson = new Gson();

    public KuaiDiOutput queryExpress(KuaiDiInput input) throws IOException {
        String json = requestLenient("http://www.kuaidi100.com/query", "GET",
                input.getStrData());
        return gson.fromJson(json, KuaiDiOutput.class);
    }

    /**
     * Returns the kd100 AutoComOutput, which is not the AppApi class of the same name.
     */
    public AutoComOutput queryAutoComNumber(
            AutoComInput input) throws IOException {
        String json = requestLenient("http://www.kuaidi100.com/autonumber/autoComNum", "GET",
                input.getStrData());
        return gson.fromJson(json, AutoComOutput.class);
    }
}
