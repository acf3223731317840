/*
 * Response carrying a single float price under data, alongside BaseOutput's status and message.
 */
package com.solveria.android.bean;

public class CalculateDeliverOutput extends BaseOutput {

    private CalculateDeliver data;

    public CalculateDeliver getData() {
        return data;
    }

    public class CalculateDeliver {

        private float price;

        public float getPrice() {
            return price;
        }
    }
}
