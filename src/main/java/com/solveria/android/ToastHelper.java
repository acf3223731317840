/*
 * Reuses one Toast per helper and replaces its text on each show. The showing flag that
 * ToastHideRunnable clears on the shared handler measures time since the last show, not whether
 * the toast is actually still visible.
 */
package com.solveria.android;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastHelper {

    private Toast toast;
    int countdown = 3;
    boolean showing = false;
    Runnable hideRunnable = new ToastHideRunnable(this);
    Handler handler = new Handler();

    public ToastHelper(Context context){
        toast = Toast.makeText(context,"",Toast.LENGTH_SHORT);
    }

    public void show(String message){
        toast.setText(message);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        showing = true;
        // restart the countdown for each message
        handler.removeCallbacks(hideRunnable);
        // Removing any queued run and resetting the count makes the flag go false about two
        // seconds after the latest show. The immediate run takes countdown from 3 to 2, and the
        // runs one and two seconds later take it to 1 and then 0.
        countdown = 3;
        handler.post(hideRunnable);

    }

    public Boolean isShowing(){
        return showing;
    }

    public void cancel(){
        toast.cancel();
    }
}
