/*
 * Reports the result of a manual update check. An available update opens the library's update
 * dialog, no update or a timeout shows a toast through the settings screen, and any other status
 * is ignored.
 */
package com.solveria.android.activities;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class SettingsUpdateListener implements UmengUpdateListener {

    /**
     * Owning item listener, used only to reach its settings activity.
     */
    final SettingsItemClickListener parent;

    SettingsUpdateListener(SettingsItemClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onUpdateReturned(int updateStatus,
                                 UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0: // has update
                UmengUpdateAgent.showUpdateDialog(parent.settings, updateInfo);
                break;
            case 1: // has no update
                parent.settings.getToastHelper().show("已是最新版");
                break;
            case 3: // time out
                parent.settings.getToastHelper().show("无法连接到服务器，请检查网络");
                break;
        }
    }
}
