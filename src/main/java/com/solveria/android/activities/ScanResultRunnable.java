/*
 * Decodes a barcode from the activity's imagePath. On success, it returns the text to the caller
 * under "result" with result code 300 and closes the activity. A null decode does nothing, so the
 * activity stays open.
 */
package com.solveria.android.activities;

import android.content.Intent;

import com.google.zxing.Result;

class ScanResultRunnable implements Runnable {

    final TakePhotoActivity activity;

    ScanResultRunnable(TakePhotoActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        Result result=activity.decodeBarcode(activity.imagePath);
        if (result != null) {
            String scanResult = activity.fixEncoding(result.toString());
            Intent intent = new Intent();
            intent.putExtra("result", scanResult);
            activity.setResult(300, intent);
            activity.finish();
        }
    }
}
