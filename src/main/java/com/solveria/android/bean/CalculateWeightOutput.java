/*
 * Response whose data holds a price and a distance, both floats; it is CalculateDeliverOutput's
 * shape with distance added.
 */
package com.solveria.android.bean;

public class CalculateWeightOutput extends BaseOutput {

    private CalculateWeight data;

    public CalculateWeight getData() {
        return data;
    }

    public class CalculateWeight {

        private float price;
        private float distance;

        public float getPrice() {
            return price;
        }

        public float getDistance() {
            return distance;
        }
    }
}
