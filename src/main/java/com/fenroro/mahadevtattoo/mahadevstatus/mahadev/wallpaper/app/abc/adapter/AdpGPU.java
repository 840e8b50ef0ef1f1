/*
 * Shows filter preview images for FilterModel entries in row_item_effect cells, with a marker on
 * the selected entry. Unlike the other adapters it owns its list: addAll copies the given entries
 * in and redraws. It attaches no click handlers.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Debug;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter.AdpModel.FilterModel;

import java.util.ArrayList;

public class AdpGPU extends RecyclerView.Adapter<AdpGPU.MyView> {

    private Context mContext;
    private ArrayList<FilterModel> list = new ArrayList<>();

    public class MyView extends RecyclerView.ViewHolder {
        public ImageView iv_main_gallery;
        public ImageView iv_selected;

        public MyView(View view) {
            super(view);
            this.iv_main_gallery = view.findViewById(R.id.iv_main_gallery);
            this.iv_selected = view.findViewById(R.id.iv_selected);
        }
    }

    public AdpGPU(Context context) {
        this.mContext = context;
    }

    public MyView onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyView(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_effect, viewGroup, false));
    }

    public void onBindViewHolder(MyView myView, int i) {
        try {
            // Filter holds a drawable resource name, looked up at runtime in this app's package,
            // so "f1" resolves to the id of R.drawable.f1; the placeholder shows while loading.
            Glide.with(this.mContext).load(this.mContext.getResources().getIdentifier(this.list.get(i).Filter, "drawable", this.mContext.getPackageName())).placeholder(R.drawable.bg_frame_broder).into(myView.iv_main_gallery);
            if (this.list.get(i).isSelected) {
                myView.iv_selected.setVisibility(View.VISIBLE);
            } else {
                myView.iv_selected.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    public int getItemCount() {
        return this.list.size();
    }

    public void addAll(ArrayList<FilterModel> arrayList) {
        // The list is cleared first, so each call replaces the contents rather than appending;
        // entries are copied by reference into the adapter's own list.
        this.list.clear();
        this.list.addAll(arrayList);
        notifyDataSetChanged();
    }
}
