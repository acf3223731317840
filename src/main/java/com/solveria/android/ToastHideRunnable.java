/*
 * Decrements ToastHelper.countdown once per second on the helper's handler. When the count reaches
 * zero it clears the showing flag and stops reposting itself.
 */
package com.solveria.android;

class ToastHideRunnable implements Runnable
{
    final ToastHelper helper;

    ToastHideRunnable(ToastHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void run()
    {
        helper.countdown--;
        if (helper.countdown == 0) {
            helper.showing = false;
            return;
        }
        helper.handler.postDelayed(this, 1000);
    }
}
