/*
 * Carries start and end coordinates, a weight and a token for a delivery request, filled by
 * setters only and serialized by BaseInput.
 */
package com.solveria.android.bean.request;

public class CalculateDeliverInput extends BaseInput {

    /**
     * Coordinates are strings, sent exactly as the caller formats them.
     */
    private String fromLat;
    private String fromLng;
    private String toLat;
    private String toLng;
    private float weight;
    private String token;


    public void setToken(String token) {
        this.token = token;
    }

    public void setFromLat(String fromLat) {
        this.fromLat = fromLat;
    }

    public void setFromLng(String fromLng) {
        this.fromLng = fromLng;
    }

    public void setToLat(String toLat) {
        this.toLat = toLat;
    }

    public void setToLng(String toLng) {
        this.toLng = toLng;
    }

    /**
     * A NaN or infinite weight makes Gson's default toJson throw IllegalArgumentException.
     */
    public void setWeight(float weight) {
        this.weight = weight;
    }
}
