// Stand-in for Umeng update: the description of an available update, its version.
package com.umeng.update;

public class UpdateResponse {
    public String version;
}
