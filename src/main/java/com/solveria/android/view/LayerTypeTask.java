package com.solveria.android.view;

class LayerTypeTask implements Runnable {
    final private AsyncImageView view;

    LayerTypeTask(AsyncImageView view) {
        this.view = view;
    }

    public void run() {
        // 1 is View.LAYER_TYPE_SOFTWARE, used for images too large for hardware drawing.
        view.setLayerType(1, null);
    }

}
