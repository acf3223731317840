package com.solveria.android.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.solveria.android.MyView.MessageDialog;

import java.util.regex.Pattern;

/**
 * Watches the detail field. It rejects Chinese input and shows the hint only while the field is
 * empty.
 */
class InternationalDetailWatcher implements TextWatcher {
    final PostAddressInternationalFragment owner;

    InternationalDetailWatcher(PostAddressInternationalFragment fragment) {
        owner = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Chinese characters are rejected: international addresses accept English only
        String regEx = "[\u4e00-\u9fa5]";
        // The pattern is compiled again on every change; its single character class matches a
        // one-character string only.
        Pattern p = Pattern.compile(regEx);
        // Only the character at start, the first inserted one, is tested.
        if (s.length() > start && p.matcher(String.valueOf(s.charAt(start))).matches()) {
            // A fresh dialog is built for each rejected edit.
            MessageDialog messageDialog = new MessageDialog(owner.getContext());
            messageDialog.setMessage("国际件只支持英文输入\nInternational express supports English\ninput only");
            messageDialog.show();
            // For example, "12 Main" plus one Chinese character at start 7 with count 1 yields "12
            // Main".
            CharSequence cs = TextUtils.concat(s.subSequence(0, start), s.subSequence(start + count, s.length()));
            // Drops the inserted text and keeps the rest. setText calls this watcher again with
            // start 0.
            owner.detailEdit.setText(cs);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after the restoring setText as well, so the hint follows the final text.
        if (s.length() > 0) owner.detailHint.setVisibility(View.GONE);
        else owner.detailHint.setVisibility(View.VISIBLE);
    }
}
