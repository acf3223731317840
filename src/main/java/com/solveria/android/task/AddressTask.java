/*
 * Runs one address call in the background, chosen by mode. addAddress and manageAddress store the
 * input, set the mode and call execute. doInBackground then casts input back to the request type
 * that matches the mode.
 */
package com.solveria.android.task;

import android.content.Context;

import com.solveria.android.api.AppApi;
import com.solveria.android.bean.GetAddressOutput;
import com.solveria.android.bean.request.AddAddressInput;
import com.solveria.android.bean.request.AddressManageInput;
import com.solveria.android.bean.request.BaseInput;

public class AddressTask extends ContextTask<String, GetAddressOutput> {

    private static final int MODE_NONE = 0;
    private static final int MODE_LOAD = 1;
    private static final int MODE_ADD = 2;
    private static final int MODE_MANAGE = 3;

    private int mode;
    private AppApi api;
    private BaseInput input;

    /**
     * Set by manageAddress and read by subclasses in onSuccess to know which list row the call
     * concerned.
     */
    public int position;

    public AddressTask(Context context) {
        super(context);
        api = new AppApi();
    }

    @Override
    protected GetAddressOutput doInBackground(String... strings) throws Exception {
        if (mode == MODE_ADD) {
            return api.saveAddress((AddAddressInput) input);
        } else if (mode == MODE_MANAGE) {
            return api.manageAddress((AddressManageInput) input);
        } else {
            // MODE_NONE and MODE_LOAD reach the base method, which returns null; ContextTask then
            // reports that as onFailure(null).
            return super.doInBackground(strings);
        }
    }

    public void addAddress(AddAddressInput input) {
        mode = MODE_ADD;
        this.input = input;
        execute("");
    }

    public void manageAddress(AddressManageInput input, int position) {
        mode = MODE_MANAGE;
        this.input = input;
        this.position = position;
        execute("");
    }

}
