package com.solveria.android.view;

import android.view.View;

class LayerTypeTask implements Runnable {
    final private AsyncImageView view;

    LayerTypeTask(AsyncImageView view) {
        this.view = view;
    }

    public void run() {
        // A software layer, used for images too large for hardware drawing.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

}
