/*
 * Forwards taps on items in a PaySuccess list or grid to the screen's recommendHelper, which opens
 * the product page at the tapped position.
 */
package com.solveria.android.activities;

import android.view.View;
import android.widget.AdapterView;

class PaySuccessItemClickListener implements AdapterView.OnItemClickListener {
  final PaySuccess paySuccess;

  PaySuccessItemClickListener(PaySuccess paySuccess) {
    this.paySuccess = paySuccess;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    this.paySuccess.recommendHelper.openProductPage(position);
  }
}
