/*
 * Turns touches into zoom steps. The first finger records firstX and firstY. A second finger
 * records pointerSpacing and, if the fingers are more than 10 apart, secondX and secondY. Each
 * move compares the finger spacing with activity.currentSpacing() to zoom out or in. It always
 * returns true, so it consumes every event it receives.
 */
package com.solveria.android.activities;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class TakePhotoTouchListener implements View.OnTouchListener {

    final TakePhotoActivity activity;

    TakePhotoTouchListener(TakePhotoActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v,final  MotionEvent event) {

        // Masking removes the pointer index bits, so ACTION_POINTER_DOWN matches for any extra
        // finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK){
            case  MotionEvent.ACTION_DOWN:
                activity.firstX = event.getX();
                activity.firstY = event.getY();
                Log.e("zmf","sx1:"+ activity.firstX);
                break;
            case MotionEvent.ACTION_MOVE:
                float spacing = activity.spacing(event);
                // Moves with a spacing of 10 or less leave the zoom unchanged.
                if(spacing >10){
                    if (activity.currentSpacing() > spacing) {
                        activity.setZoom(false);
                    } else {
                        activity.setZoom(true);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                activity.pointerSpacing = activity.spacing(event);
                // 当前两点间的距离大于10时，记录第二个触点的位置
                if (activity.pointerSpacing > 10f) {
                    activity.secondX = event.getX(1);
                    activity.secondY = event.getY(1);
                    Log.e("zmf","sx1:"+ activity.firstX + "sx2:" + activity.secondX);
                    break;
                }
                break;
        }
        return true;
    }
}
