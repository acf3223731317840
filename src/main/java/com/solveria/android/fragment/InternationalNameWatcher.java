/*
 * Applies the English-only rule to the name field of PostAddressInternationalFragment and keeps
 * the name hint in step with it, reaching both views through the fragment's package-private
 * fields.
 */
package com.solveria.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.solveria.android.MyView.MessageDialog;

import java.util.regex.Pattern;

class InternationalNameWatcher implements TextWatcher {
    final PostAddressInternationalFragment fragment;

    InternationalNameWatcher(PostAddressInternationalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Chinese characters are rejected and the text is cut back before them.
        Pattern pattern = Pattern.compile("[一-龥]");
        if (s.length() > start && pattern.matcher(String.valueOf(s.charAt(start))).matches()) {
            MessageDialog dialog = new MessageDialog(this.fragment.getContext());
            dialog.setMessage("国际件只支持英文输入\nInternational express supports English\ninput only");
            dialog.show();
            // Unlike the generic watchers, this keeps only the text before the insertion point, so
            // characters after it are lost too: typing a rejected character at position 2 of
            // "abcd" leaves "ab".
            this.fragment.nameEdit.setText(s.subSequence(0, start));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            this.fragment.nameHint.setVisibility(View.GONE);
        } else {
            this.fragment.nameHint.setVisibility(View.VISIBLE);
        }
    }
}
