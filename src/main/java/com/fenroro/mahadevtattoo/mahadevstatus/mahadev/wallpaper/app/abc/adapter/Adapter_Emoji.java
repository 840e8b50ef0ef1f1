/*
 * Shows sticker images in frames_item cells, one per string in stickerList, and reports taps
 * through StickerSelectListener with the row position. Each string goes to Glide unchanged, so
 * entries must already be paths or URIs Glide can resolve; no folder prefix is added here.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;

import java.util.ArrayList;

public class Adapter_Emoji extends RecyclerView.Adapter<Adapter_Emoji.StickerViewHolder> {

    Context context;
    StickerSelectListener stickerSelectListener;
    public ArrayList<String> stickerList;

    public interface StickerSelectListener {
        /**
         * mode is always 1 from this adapter; idx is the position captured when the row was bound.
         */
        void onStickerSelectListener(int idx, int mode);
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;

        public StickerViewHolder(Context context, View view) {
            super(view);
            this.img = view.findViewById(R.id.img);
        }
    }

    public Adapter_Emoji(ArrayList<String> stickerList, Context context, StickerSelectListener stickerSelectListener) {
        this.context = context;
        this.stickerList = stickerList;
        this.stickerSelectListener = stickerSelectListener;
    }

    public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StickerViewHolder(this.context, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.frames_item, viewGroup, false));
    }

    public void onBindViewHolder(StickerViewHolder holder, final int position) {
        // centerInside scales the image down to fit the cell without cropping and keeps its aspect
        // ratio; smaller images are not enlarged.
        Glide.with(this.context).load(this.stickerList.get(position)).centerInside().into(holder.img);
        holder.img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A null listener is allowed: taps are then ignored.
                if (Adapter_Emoji.this.stickerSelectListener != null) {
                    Adapter_Emoji.this.stickerSelectListener.onStickerSelectListener(position, 1);
                }
            }
        });
    }

    public int getItemCount() {
        return this.stickerList.size();
    }
}
