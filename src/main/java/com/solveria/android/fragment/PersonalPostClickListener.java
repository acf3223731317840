/*
 * Click handler that opens PostSecondActivity with TYPE_PERSONAL. Unlike the other post entries,
 * it passes no enterprise extras, so the next screen gets only the type.
 */
package com.solveria.android.fragment;

import android.content.Intent;
import android.view.View;

import com.solveria.android.activities.PostSecondActivity;

class PersonalPostClickListener implements View.OnClickListener {
    final PostFragment fragment;

    PersonalPostClickListener(PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), PostSecondActivity.class);
        intent.putExtra("type", PostFragment.TYPE_PERSONAL);
        fragment.startActivity(intent);
    }
}
