/*
 * Enforces the international form's input rules on each change. onTextChanged rejects a Chinese
 * character at the insert point and rebuilds the text without the inserted run. afterTextChanged
 * then hides or shows the hint. The one-argument constructor binds the name field, and subclasses
 * pass their own field to the four-argument one.
 */
package com.solveria.android.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solveria.android.MyView.MessageDialog;

import java.util.regex.Pattern;

/**
 * Watches one field of the international address form: its hint shows only while the field is
 * empty, and the text fields reject Chinese input. This one watches the name; the form's other
 * watchers pass their own field.
 */
class InternationalInputWatcher implements TextWatcher {
    final PostAddressInternationalActivity activity;
    final EditText edit;
    final TextView hint;
    /**
     * False disables the character check, leaving only the hint toggle.
     */
    final boolean englishOnly;

    InternationalInputWatcher(PostAddressInternationalActivity activity) {
        this(activity, activity.editName, activity.nameHint, true);
    }

    InternationalInputWatcher(PostAddressInternationalActivity activity, EditText edit, TextView hint, boolean englishOnly) {
        this.activity = activity;
        this.edit = edit;
        this.hint = hint;
        this.englishOnly = englishOnly;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the first inserted character is tested; the inserted text is dropped.
        if (englishOnly && s.length() > start && Pattern.matches("[\u4e00-\u9fa5]", String.valueOf(s.charAt(start)))) {
            // Reached when the inserted character lies in U+4E00 to U+9FA5. The length check skips
            // deletions at the end, where start is past the text. Each rejection builds a new
            // dialog.
            MessageDialog dialog = new MessageDialog(activity);
            dialog.setMessage("国际件只支持英文输入\nInternational express supports English\ninput only");
            dialog.show();
            // For example, with ab in the field, pasting 中文 at index 2 gives start 2 and count 2,
            // so the text becomes ab again. setText re-enters this watcher with start 0.
            edit.setText(TextUtils.concat(s.subSequence(0, start), s.subSequence(start + count, s.length())));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        hint.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
    }
}
