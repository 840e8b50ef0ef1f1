/*
 * Shows a grid of images from the app's asset folder pic/, one per file name in shapeList, and
 * reports taps back through ShapeSelectListener. RecyclerView calls onCreateViewHolder to inflate
 * item_echo rows and onBindViewHolder to load each name with Glide and attach a click handler. The
 * list is kept by reference, so the caller must notify the adapter after changing it.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;

import java.util.ArrayList;

public class Adapter_Border extends RecyclerView.Adapter<Adapter_Border.ShapeViewHolder> {

    ShapeSelectListener ShapeSelectListener;
    Context context;
    public ArrayList<String> shapeList;

    public interface ShapeSelectListener {
        /**
         * idx is the adapter position captured when the row was bound; this adapter always passes
         * mode 1.
         */
        void onShapeSelectListener(int idx, int mode);
    }

    public static class ShapeViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;

        public ShapeViewHolder(Context context, View view) {
            super(view);
            this.img = view.findViewById(R.id.img);
        }
    }

    public Adapter_Border(ArrayList<String> shapeList, Context context, ShapeSelectListener ShapeSelectListener) {
        this.context = context;
        this.shapeList = shapeList;
        this.ShapeSelectListener = ShapeSelectListener;
    }

    public ShapeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ShapeViewHolder(this.context, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_echo, viewGroup, false));
    }

    public void onBindViewHolder(ShapeViewHolder holder, final int position) {
        Glide.with(this.context).load(Uri.parse("file:///android_asset/pic/") + this.shapeList.get(position)).centerCrop().into(holder.img);
        holder.img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Adapter_Border.this.ShapeSelectListener != null) {
                    Adapter_Border.this.ShapeSelectListener.onShapeSelectListener(position, 1);
                }
            }
        });
    }

    public int getItemCount() {
        return this.shapeList.size();
    }
}
