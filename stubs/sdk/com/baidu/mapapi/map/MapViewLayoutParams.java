// Stand-in for the Baidu map SDK's layout params of a view laid over the map: a size centred on a screen point.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.widget.FrameLayout;

public class MapViewLayoutParams extends FrameLayout.LayoutParams {
    MapViewLayoutParams(int width, int height) {
        super(width, height);
    }

    public enum ELayoutMode {
        absoluteMode
    }

    public static class Builder {
        private int width;
        private int height;
        private Point point = new Point();

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        /**
         * The mode is ignored here, so a view is always placed by its point, whereas the Baidu SDK
         * can also position it by map coordinate.
         */
        public Builder layoutMode(ELayoutMode mode) {
            return this;
        }

        public Builder point(Point point) {
            this.point = point;
            return this;
        }

        public MapViewLayoutParams build() {
            MapViewLayoutParams params = new MapViewLayoutParams(width, height);
            params.leftMargin = point.x - width / 2;
            params.topMargin = point.y - height / 2;
            return params;
        }
    }
}
