package com.solveria.android.bean.request;

import com.google.gson.Gson;

/**
 * Builds its own request body: getRequestData puts "data=" in front of Gson's JSON of this object.
 */
public class GetBannerAdInput {
    private int type;
    /**
     * Static, so Gson leaves it out of the JSON. With type 2 the body is data={"type":2}.
     */
    private static final String DATA_STR = "data=";

    public void setType(int type) {
        this.type = type;
    }

    public String getRequestData() {
        return DATA_STR + getJson();
    }

    public String getJson() {
        // Creates a new Gson on each call. The JSON is not URL-encoded before getRequestData adds
        // the prefix.
        return new Gson().toJson(this);
    }
}
