/*
 * Lists brush thumbnails from BrushModel entries, marks the selected one with a background color,
 * and reports taps through BrushSelectListener. Selection lives in each model's isSelected flag,
 * which this adapter only reads; the owner sets the flags and notifies the adapter so
 * onBindViewHolder repaints. The list is kept by reference, so changes to it need a notify call
 * before RecyclerView shows them.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter.AdpModel.BrushModel;

import java.util.ArrayList;

public class Adapter_Brush extends RecyclerView.Adapter<Adapter_Brush.BrushViewHolder> {

    BrushSelectListener BrushSelectListener;
    Context context;
    public ArrayList<BrushModel> brushList;

    public interface BrushSelectListener {
        /**
         * Called with the tapped row's bind-time position and mode 1, the only mode sent here.
         */
        void onBrushSelectListener(int idx, int mode);
    }

    public static class BrushViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout frm_item;
        public ImageView img;

        public BrushViewHolder(Context context, View view) {
            super(view);
            this.frm_item = view.findViewById(R.id.frm_item);
            this.img = view.findViewById(R.id.img);
        }
    }

    public Adapter_Brush(ArrayList<BrushModel> brushList, Context context, BrushSelectListener BrushSelectListener) {
        this.context = context;
        this.brushList = brushList;
        this.BrushSelectListener = BrushSelectListener;
    }

    public BrushViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BrushViewHolder(this.context, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_brush, viewGroup, false));
    }

    public void onBindViewHolder(BrushViewHolder holder, final int position) {
        // Both branches set a color, so a recycled row that was selected never keeps the accent
        // background after it is rebound to an unselected brush.
        if (this.brushList.get(position).isSelected) {
            holder.frm_item.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            holder.frm_item.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }
        // path goes through Uri.parse as is, with no folder prefix added, unlike the adapters that
        // build asset URIs.
        Glide.with(this.context).load(Uri.parse(this.brushList.get(position).path)).into(holder.img);
        holder.img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Adapter_Brush.this.BrushSelectListener != null) {
                    Adapter_Brush.this.BrushSelectListener.onBrushSelectListener(position, 1);
                }
            }
        });
    }

    public int getItemCount() {
        return this.brushList.size();
    }
}
