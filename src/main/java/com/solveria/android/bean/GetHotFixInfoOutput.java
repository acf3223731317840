/*
 * Response whose data describes one release entry: id, channel, locations, content text, and a
 * version code and name.
 */
package com.solveria.android.bean;

public class GetHotFixInfoOutput extends BaseOutput {

    private HotFixInfo data;

    public HotFixInfo getData() {
        return data;
    }

    public class HotFixInfo {

        private int id;
        private String channel;
        private String locations;
        private String versionContent;
        /**
         * versionCode is an int and can be compared numerically, while versionName is free text.
         */
        private int versionCode;
        private String versionName;

        public int getId() {
            return id;
        }

        public String getChannel() {
            return channel;
        }

        public String getLocations() {
            return locations;
        }

        public String getVersionContent() {
            return versionContent;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
