package com.solveria.android.fragment;

import android.content.Intent;
import android.view.View;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.activities.LoginActivity;
import com.solveria.android.activities.WebViewActivity;
import com.solveria.android.view.MyApplication;

class MallClickListener implements View.OnClickListener {
    final MainFragment fragment;

    MallClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (((BaseActivity) fragment.getActivity()).loadAccessToken()) {
            Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
            intent.putExtra("url", "http://shop.example/Home/Index/shop?platform=android&userID=" + String.valueOf(MyApplication.accessToken.getUserInfo().getUserID()));
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
        }
    }
}
