/*
 * Passes the tapped express company to the host's CompanyListener, looking it up by list position
 * in the fragment's adapter.
 */
package com.solveria.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.solveria.android.bean.kd100.Auto;

class CompanyItemClickListener implements AdapterView.OnItemClickListener {
    final ExpressCompanyFragment fragment;

    CompanyItemClickListener(ExpressCompanyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.listener.onCompanySelected(fragment.adapter.getItem(position));
    }
}
