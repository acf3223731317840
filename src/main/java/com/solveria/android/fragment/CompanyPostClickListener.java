/*
 * Click handler for the company order entry. An empty enterprise label opens PostFragment's
 * payment-number dialog. Otherwise it starts PostSecondActivity with TYPE_COMPANY and the
 * fragment's enterprise name, short name and id.
 */
package com.solveria.android.fragment;

import android.content.Intent;
import android.view.View;

import com.solveria.android.activities.PostSecondActivity;

class CompanyPostClickListener implements View.OnClickListener {
    final PostFragment fragment;

    CompanyPostClickListener(PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // No enterprise account bound yet: ask for the enterprise payment number first
        if (fragment.comNameText.length() == 0) {
            fragment.showAddComDialog();
        } else {
            // comShortName is set only by the enterprise list load, so after a pick in
            // SwitchComActivity it may be null or left over from that earlier load.
            Intent intent = new Intent(fragment.getActivity(), PostSecondActivity.class);
            intent.putExtra("type", PostFragment.TYPE_COMPANY);
            intent.putExtra("qyComName", fragment.comName);
            intent.putExtra("qyComNameShort", fragment.comShortName);
            intent.putExtra("qyCompanyId", fragment.comId);
            fragment.startActivity(intent);
        }
    }
}
