/*
 * Adapts a list of maps into list rows that each show an icon and a text, inflating the given row
 * layout and reusing rows through a holder kept in the row's tag. getView fills each row itself
 * from the "ItemImage" and "ItemText" map keys, so the from and to arrays passed to the superclass
 * play no part in what these rows show.
 */
package com.baidu.opengame.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.opengame.adk.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SocialAdapter extends SimpleAdapter {

    private LayoutInflater inflater;
    /**
     * The list handed to the superclass; getView indexes it by position to read each row's values.
     */
    private ArrayList<HashMap<String, Object>> data;
    int mResource;

    public SocialAdapter(Context context, ArrayList<HashMap<String, Object>> data,
            int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.data = data;
        mResource = resource;
        init(context);
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    private void init(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so one is inflated and given a
        // holder, which tags the row; otherwise the holder comes back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(mResource, null);
            viewHolder = new ViewHolder(convertView, position);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The image value must be an Integer resource id; a missing key fails on unboxing.
        int imageRes = (Integer) data.get(position).get("ItemImage");
        viewHolder.icon.setImageResource(imageRes);

        String text = (String) data.get(position).get("ItemText");
        // A null text leaves a recycled row showing whatever text it had before.
        if (text != null) {
            viewHolder.name.setText(text);
        }

        return convertView;
    }

    @Override
    public ViewBinder getViewBinder() {
        return super.getViewBinder();
    }

    @Override
    public void setViewBinder(ViewBinder viewBinder) {
        super.setViewBinder(viewBinder);
    }

    public class ViewHolder {
        ImageView icon;
        TextView name;

        public ViewHolder(View view, int position) {
            this.icon = (ImageView) view.findViewById(R.id.sapi_social_item_image);
            this.name = (TextView) view.findViewById(R.id.sapi_social_item_text);
            view.setTag(this);
        }
    }

}
