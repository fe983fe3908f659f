/*
 * Adapts a list of PicSize entries to home_item rows, one line showing title and description and
 * the other showing width by height. Rows are recycled through an ItemHolder stored as the view's
 * tag, so the child lookups run only when a new row is inflated.
 */
package com.elmeza.camera.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elmeza.camera.R;
import com.elmeza.camera.model.PicSize;

import java.util.List;
import java.util.Locale;

public class GridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept as given rather than copied, so getCount and getView read whatever the list holds at
     * the time they are called.
     */
    private final List<PicSize> list;

    public GridAdapter(Context context, List<PicSize> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so items cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        View view;
        if (convertView==null){
            holder=new ItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.home_item, parent, false);
            holder.tvName = view.findViewById(R.id.tv_name);
            holder.tvSize = view.findViewById(R.id.tv_size);
            view.setTag(holder);
        }else{
            view=convertView;
            // A recycled view is expected to be one this adapter inflated, whose tag is the
            // ItemHolder set in the branch above.
            holder=(ItemHolder)convertView.getTag();
        }
        PicSize size = list.get(position);
        // For example, title "A" and desc "B" give "A(B)".
        holder.tvName.setText(String.format("%s(%s)",size.title,size.desc));
        // Locale.CHINA fixes the digit formatting; width 295 and height 413 give "295x413".
        holder.tvSize.setText(String.format(Locale.CHINA,"%dx%d",size.width,size.height));
        return view;
    }



}
