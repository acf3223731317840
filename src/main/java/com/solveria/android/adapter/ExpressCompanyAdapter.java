/*
 * Lists express companies with a logo and a name. The logo is a bundled drawable named "exp" plus
 * the company id when one exists; otherwise it is loaded from the company's logo URL through
 * xUtils BitmapUtils. The loader and its display options are built on first need and kept for
 * later rows.
 */
package com.solveria.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.solveria.android.R;
import com.solveria.android.bean.ExpressCompany;

import java.util.List;

public class ExpressCompanyAdapter extends ArrayAdapter<ExpressCompany> {

    private BitmapUtils imageLoader;
    private BitmapDisplayConfig displayOptions;

    public ExpressCompanyAdapter(Context context, int resource, List<ExpressCompany> objects) {
        super(context, resource, objects);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are company ids, so list click callbacks receive the company id directly.
        return getItem(position).getExpressCompanyID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_com_sel, parent, false);
            ExpressCompanyViewHolder holder = new ExpressCompanyViewHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.image_ex_logo);
            holder.nameView = (TextView) convertView.findViewById(R.id.text_com_name);
            convertView.setTag(holder);
        }
        // A recycled view brings its holder in the tag, so child lookups happen only at inflation.
        ExpressCompanyViewHolder holder = (ExpressCompanyViewHolder) convertView.getTag();
        String pic = "exp" + getItem(position).getExpressCompanyID();
        // getIdentifier returns 0 when no such drawable exists; for company id 12 the name looked
        // up is exp12.
        int id = getContext().getResources().getIdentifier(pic, "drawable", getContext().getPackageName());
        if (id == 0) {
            if (imageLoader == null) {
                imageLoader = new BitmapUtils(getContext());
            }
            if (displayOptions == null) {
                displayOptions = new BitmapDisplayConfig();
                // The same small placeholder shows while loading and after a failed load.
                displayOptions.setLoadingDrawable(getContext().getResources().getDrawable(R.drawable.bg_img_load_small));
                displayOptions.setLoadFailedDrawable(getContext().getResources().getDrawable(R.drawable.bg_img_load_small));
            }
            imageLoader.display(holder.logoView, getItem(position).getLogoURL(), displayOptions);
        } else {
            // A bundled drawable was found, so it is set directly with no network load.
            holder.logoView.setImageResource(getContext().getResources().getIdentifier(pic, "drawable", getContext().getPackageName()));
        }
        holder.nameView.setText(getItem(position).getExpressCompanyName());
        return convertView;
    }

    class ExpressCompanyViewHolder {
        TextView nameView;
        ImageView logoView;
    }
}
