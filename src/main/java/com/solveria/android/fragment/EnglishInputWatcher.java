/*
 * Rejects characters in the pattern's range as they are typed into one field of the international
 * second-step form, warning with a bilingual dialog, and shows that field's hint only while it is
 * empty.
 */
package com.solveria.android.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solveria.android.MyView.MessageDialog;

import java.util.regex.Pattern;

/**
 * Generic form of the international name check. It works for any field and hint pair on
 * PostSecondInternationalFragment.
 */
class EnglishInputWatcher implements TextWatcher {
    final PostSecondInternationalFragment fragment;
    final EditText field;
    final TextView hint;

    EnglishInputWatcher(PostSecondInternationalFragment fragment, EditText editText, TextView textView) {
        this.fragment = fragment;
        this.field = editText;
        this.hint = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Chinese characters are rejected and the inserted text is dropped.
        Pattern pattern = Pattern.compile("[一-龥]");
        // Only the character at start, the first of the inserted run, is tested; the length guard
        // skips deletions at the end, where start equals the length and charAt would throw.
        if (s.length() > start && pattern.matcher(String.valueOf(s.charAt(start))).matches()) {
            MessageDialog dialog = new MessageDialog(this.fragment.getActivity());
            dialog.setMessage("国际件只支持英文输入\nInternational express supports English\ninput only");
            dialog.show();
            // Cuts out exactly the inserted run: a rejected character typed after "ab" gives start
            // 2 and count 1, leaving "ab"; setText then re-enters this watcher with the rebuilt
            // text.
            this.field.setText(TextUtils.concat(s.subSequence(0, start), s.subSequence(start + count, s.length())));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            this.hint.setVisibility(View.GONE);
        } else {
            this.hint.setVisibility(View.VISIBLE);
        }
    }
}
