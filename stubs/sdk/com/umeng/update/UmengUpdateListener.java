// Stand-in for Umeng update: the callback of an update check (status 0 has update, 1 none, 3 timeout).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
