/*
 * Switches how the password field displays its text and swaps the toggle button's icon to match,
 * using activity.pwdVisible as the shared flag.
 */
package com.solveria.android.activities;

import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;

import com.solveria.android.R;

class PwdVisibilityListener implements View.OnClickListener {

    final PwdSettingActivity activity;

    PwdVisibilityListener(PwdSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When pwdVisible is true, the field switches to visible text and the flag is cleared;
        // when it is false, the text is masked and the flag is set. Each click therefore
        // alternates between the two.
        if(activity.pwdVisible){
            activity.pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            activity.displayToggle.setBackgroundResource(R.drawable.ic_display);
            activity.pwdVisible = false;
        }else{
            activity.pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activity.displayToggle.setBackgroundResource(R.drawable.ic_display_2);
            activity.pwdVisible = true;
        }
        //将光标位置放在文本末尾
        CharSequence text = activity.pwdEdit.getText();
        // The cast relies on EditText.getText() returning an Editable, which is Spannable.
        if(text != null){
            Selection.setSelection((Spannable) text,text.length());
        }
    }
}
