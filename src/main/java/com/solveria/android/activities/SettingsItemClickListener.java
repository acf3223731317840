/*
 * Routes taps on the settings list by item id. Ids 0, 2 and 5 open another screen through
 * settings.intent, id 3 opens the contact dialog, and id 6 asks the update library to check
 * immediately. Ids without a case are ignored.
 */
package com.solveria.android.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.update.UmengUpdateAgent;

class SettingsItemClickListener implements AdapterView.OnItemClickListener {

    final Settings settings;

    SettingsItemClickListener(Settings settings){
        this.settings = settings;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The switch uses the row id cast to int, not the position, so the adapter's ids decide
        // the action.
        switch ((int) id) {
            //拨打客服电话
            case 3:
                settings.showContactDialog();
                break;
            //修改支付密码
            case 2:
                // The Intent is stored in settings.intent, a field shared by every screen-opening
                // case, so it holds the most recent one.
                settings.intent = new Intent(settings, PwdSettingActivity.class);
                settings.startActivity(settings.intent);
                break;
            //更新检测
            case 6:
                // The listener is set before forceUpdate so that the result of this check goes to
                // SettingsUpdateListener.
                UmengUpdateAgent.setUpdateListener(new SettingsUpdateListener(this));
                UmengUpdateAgent.forceUpdate(settings);
                break;
            //意见反馈
            case 5:
                settings.intent = new Intent(settings, FeedBackActivity.class);
                settings.startActivity(settings.intent);

                break;
            //关于我们
            case 0:
                settings.intent = new Intent(settings, AboutActivity.class);
                settings.startActivity(settings.intent);

                break;
        }
    }
}
