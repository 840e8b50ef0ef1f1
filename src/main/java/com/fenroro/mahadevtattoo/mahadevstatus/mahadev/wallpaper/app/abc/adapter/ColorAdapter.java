/*
 * Supplies color swatches to an AdapterView, one per ColorModel, with a marker on the selected
 * entry. addAll replaces the adapter's own copy of the entries and triggers a redraw. getView
 * reuses rows through a ViewHolder stored in the view's tag, so inflation and view lookups happen
 * once per row view.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Debug;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter.AdpModel.ColorModel;

import java.util.ArrayList;

public final class ColorAdapter extends BaseAdapter {
    private Activity mContext;
    private String TAG = getClass().getSimpleName();
    private ArrayList<ColorModel> data = new ArrayList<>();
    private LayoutInflater infalter;

    public ColorAdapter(Activity activity) {
        this.mContext = activity;
        this.infalter = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.data.size();
    }

    public ColorModel getItem(int i) {
        return this.data.get(i);
    }

    public void addAll(ArrayList<ColorModel> arrayList) {
        try {
            this.data.clear();
            // If arrayList is null, addAll throws after clear, the error is logged, and the
            // adapter is left empty but still notified.
            this.data.addAll(arrayList);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        notifyDataSetChanged();
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle: inflate one and cache its two child
        // views in the tag; otherwise reuse the cached holder.
        if (view == null) {
            view = this.infalter.inflate(R.layout.row_item_color, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_color = view.findViewById(R.id.iv_color);
            viewHolder.iv_selected = view.findViewById(R.id.iv_selected);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        try {
            // color goes through Color.parseColor, so "#FF0000" paints red; a string it cannot
            // parse throws and is logged, and that row's marker is not updated.
            viewHolder.iv_color.setBackgroundColor(Color.parseColor(this.data.get(i).color));
            if (this.data.get(i).isSelected) {
                viewHolder.iv_selected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_selected.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        return view;
    }

    public long getItemId(int i) {
        // Ids are just positions, so they do not follow an item when the data changes.
        return i;
    }

    public class ViewHolder {
        ImageView iv_color;
        ImageView iv_selected;
    }
}
