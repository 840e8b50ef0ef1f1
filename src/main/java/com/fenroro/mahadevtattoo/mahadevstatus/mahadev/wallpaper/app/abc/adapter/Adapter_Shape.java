/*
 * Shows effect thumbnails from EffectModel entries in item_echo cells, highlights the entry whose
 * isSelected flag is set, and reports taps through ShapeSelectListener. Row 0 is special: it
 * always shows the ic_trans drawable instead of an asset, so whatever path entry 0 holds is never
 * loaded. Flags are only read here; the owner updates them and notifies the adapter to repaint.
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
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter.AdpModel.EffectModel;

import java.util.ArrayList;

public class Adapter_Shape extends RecyclerView.Adapter<Adapter_Shape.ShapeViewHolder> {

    ShapeSelectListener ShapeSelectListener;
    Context context;
    public ArrayList<EffectModel> shapeList;

    public interface ShapeSelectListener {
        void onShapeSelectListener(int idx, int mode);
    }

    public static class ShapeViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout frm_main;
        public ImageView img;

        public ShapeViewHolder(Context context, View view) {
            super(view);
            this.img = view.findViewById(R.id.img);
            this.frm_main = view.findViewById(R.id.frm_main);
        }
    }

    public Adapter_Shape(ArrayList<EffectModel> shapeList, Context context, ShapeSelectListener ShapeSelectListener) {
        this.context = context;
        this.shapeList = shapeList;
        this.ShapeSelectListener = ShapeSelectListener;
    }

    public ShapeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ShapeViewHolder(this.context, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_echo, viewGroup, false));
    }

    public void onBindViewHolder(ShapeViewHolder holder, final int position) {
        // Both colors are set explicitly so recycled cells lose any earlier highlight.
        if (this.shapeList.get(position).isSelected) {
            holder.frm_main.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            holder.frm_main.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }
        // Position 0 skips the asset lookup entirely; its model's path is never read.
        if (position == 0) {
            Glide.with(this.context).load(R.drawable.ic_trans).centerInside().into(holder.img);
        } else {
            Glide.with(this.context).load(Uri.parse("file:///android_asset/echothumb/") + this.shapeList.get(position).path).centerInside().into(holder.img);
        }
        holder.img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Adapter_Shape.this.ShapeSelectListener != null) {
                    // Sends the bind-time position with mode 1, the only mode this adapter uses.
                    Adapter_Shape.this.ShapeSelectListener.onShapeSelectListener(position, 1);
                }
            }
        });
    }

    public int getItemCount() {
        return this.shapeList.size();
    }
}
