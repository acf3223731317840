/*
 * Shows the signed-in user's messages in a MessageFragment, with a toolbar item that asks for
 * confirmation before clearing them. The fragment is added only once, and the confirm dialog hands
 * its answer to MessageConfirmListener together with the dialog itself.
 */
package com.solveria.android.activities;

import android.os.Bundle;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.MyView.ConfirmDialog;
import com.solveria.android.R;
import com.solveria.android.fragment.MessageFragment;

/**
 * The pushed messages of the signed-in user, with a toolbar action that clears them.
 */
public class MessageActivity extends BaseActivity {
    /**
     * Set by MessageFragment: true when the list holds no message, so there is nothing to clear.
     */
    public boolean messagesEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setToolbarTitle("我的消息");
        setMenuText("清空");
        setMenuClickListener(new ClearMessagesListener(this));
        // After a recreation the fragment manager restores the tagged fragment, so the check stops
        // a second list from being stacked over it.
        if (getSupportFragmentManager().findFragmentByTag("message") == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_message, new MessageFragment(), "message").commit();
        }
    }

    void showClearConfirmDialog() {
        // setMessage returns the dialog, which lets construction and setup share one line.
        ConfirmDialog dialog = new ConfirmDialog(this).setMessage("确定清空所有消息？");
        // The listener also gets the dialog, so it can close the dialog that started it.
        dialog.setOnConfirmClickListener(new MessageConfirmListener(this, dialog));
        dialog.show();
    }
}
