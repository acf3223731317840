/*
 * Handler that refreshes PostSecondFragment's fee text from the fragment's fields. Message 1
 * formats the computed price or chooses a face-to-face or empty text. Message 3 picks the
 * collector text from orderMode. The message carries no data, so price, distance, the has-flags
 * and orderMode must be set on the fragment before it is sent.
 */
package com.solveria.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.text.DecimalFormat;

class PriceUpdateHandler extends Handler {
    final PostSecondFragment fragment;

    PriceUpdateHandler(PostSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // 1: price calculated, 3: show who collects the fee for the chosen order mode
        if (msg.what == 1) {
            // The format "0.00" keeps two decimals, so a price of 12.5 shows as ￥12.50 and 8 shows
            // as ￥8.00.
            if (fragment.priceFormat == null) fragment.priceFormat = new DecimalFormat("0.00");
            // Outside TYPE_FLASH_DELIVERY, a zero price shows the face-to-face text only if a company and
            // both addresses are set.
            if (fragment.orderType != PostFragment.TYPE_FLASH_DELIVERY) {
                if (fragment.price != 0) {
                    fragment.feeText.setText("￥" + fragment.priceFormat.format(fragment.price));
                    fragment.feeSubText.setVisibility(View.VISIBLE);
                } else if (fragment.price == 0 & fragment.hasCompany & fragment.hasSenderAddress & fragment.hasReceiverAddress) {
                    fragment.feeText.setText("小马哥当面收取");
                    fragment.feeSubText.setVisibility(View.GONE);
                } else if (fragment.price == 0) {
                    fragment.feeText.setText("");
                    fragment.feeSubText.setVisibility(View.GONE);
                }
            } else {
                if (fragment.price != 0) {
                    fragment.feeText.setText("￥" + fragment.priceFormat.format(fragment.price));
                    // Distance shows only when positive; otherwise feeSubText keeps its previous
                    // text and visibility.
                    if (fragment.distance > 0) {
                        fragment.feeSubText.setText(" 距离：" + fragment.distance + "km");
                        fragment.feeSubText.setVisibility(View.VISIBLE);
                    }
                } else if (fragment.price == 0 & fragment.hasSenderAddress & fragment.hasReceiverAddress) {
                    fragment.feeText.setText("小马哥当面收取");
                    fragment.feeSubText.setVisibility(View.GONE);
                } else if (fragment.price == 0) {
                    fragment.feeText.setText("");
                    fragment.feeSubText.setVisibility(View.GONE);
                }
            }
        } else if (msg.what == 3) {
            // Modes 1 and 3 mean collection in person, 2 means company monthly billing, and any
            // other mode leaves the fee text as it was.
            if (fragment.orderMode == 1 || fragment.orderMode == 3) {
                fragment.feeText.setText("小马哥当面收取");
                fragment.feeSubText.setVisibility(View.GONE);
            } else if (fragment.orderMode == 2) {
                fragment.feeText.setText("公司月结");
                fragment.feeSubText.setVisibility(View.GONE);
            }
        }
    }
}
