/*
 * Shows recommended products in a grid of grid_item_recommend cells, each with an image loaded
 * from a URL, a title and a price with a ￥ prefix. The base adapter holds the items untyped, and
 * getRecommendAt casts them to GetRecommendOutput.GetRecommend. getView, getItem and
 * openProductPage all go through that cast, and openProductPage opens the product's URL in
 * WebViewActivity.
 */
package com.solveria.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.solveria.android.R;
import com.solveria.android.activities.WebViewActivity;
import com.solveria.android.bean.GetRecommendOutput;

import java.util.List;

public class RecommendAdapter extends ArrayAdapter {
    /**
     * Every element of objects must be a GetRecommendOutput.GetRecommend, or getRecommendAt fails
     * with a ClassCastException.
     */
    public RecommendAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
    }

    class RecommendViewHolder {
        ImageView image;
        TextView nameText;
        TextView priceText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_item_recommend, parent, false);
            holder = new RecommendViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_recomm);// 推荐图标
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_recomm);// 推荐名
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_recomm_price);//商品售价
            convertView.setTag(holder);
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }
        BitmapUtils imageLoader = new BitmapUtils(getContext());
        BitmapDisplayConfig options = new BitmapDisplayConfig();
        // If a placeholder lookup throws, the trace is printed and the image still loads with
        // whatever placeholders were set before the failure.
        try {
            Context context = getContext().getApplicationContext();
            Resources resources = context.getResources();
            options.setLoadingDrawable(resources.getDrawable(R.drawable.bg_viewpager_empty));
            options.setLoadFailedDrawable(resources.getDrawable(R.drawable.bg_viewpager_empty));
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageLoader.display(holder.image, getRecommendAt(position).getImageUrlOne(), options);
        holder.priceText.setText("￥" + String.valueOf(getRecommendAt(position).getSalesPrice()));
        holder.nameText.setText(String.valueOf(getRecommendAt(position).getProductTitle()));
        return convertView;
    }

    /**
     * Returns the typed item, so callers get the same object as from getRecommendAt.
     */
    @Override
    public Object getItem(int position) {
        return getRecommendAt(position);
    }

    public GetRecommendOutput.GetRecommend getRecommendAt(int position) {
        return (GetRecommendOutput.GetRecommend) super.getItem(position);
    }

    /**
     * Passes the product's recommend URL to WebViewActivity under the "url" extra and starts it
     * from the adapter's context.
     */
    public void openProductPage(int position) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", getRecommendAt(position).getRecommendProductUrl());
        getContext().startActivity(intent);

    }
}
