/*
 * Shows images for StatusModel entries in item_vid_i cells and reports taps through
 * VideoSelectListener: a tap on the image sends mode 1 and a tap on img_down sends mode 3. Each
 * model's path is rewritten before Glide loads it, and handlers capture the row position at bind
 * time, so the owner must notify the adapter after changing videoList.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.frag.VideoStatus.AdpV.StatusModel;

import java.util.ArrayList;

public class Adapter_Video_Image extends RecyclerView.Adapter<Adapter_Video_Image.VideoViewHolder> {

    Context context;
    public ArrayList<StatusModel> videoList;
    VideoSelectListener videoSelectListener;

    public interface VideoSelectListener {
        /**
         * idx is the position in videoList; mode is 1 or 3 here, the same numbers
         * Adapter_State_Image sends from its image and ll_download views.
         */
        void onVideoSelectListener(int idx, int mode);
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public ImageView img_down;
        public LinearLayout ll_main;

        public VideoViewHolder(Context context, View view) {
            super(view);
            this.img = view.findViewById(R.id.img);
            this.img_down = view.findViewById(R.id.img_down);
            this.ll_main = view.findViewById(R.id.ll_main);
        }
    }

    public Adapter_Video_Image(ArrayList<StatusModel> videoList, Context context, VideoSelectListener videoSelectListener) {
        this.context = context;
        this.videoList = videoList;
        this.videoSelectListener = videoSelectListener;
    }

    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoViewHolder(this.context, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vid_i, viewGroup, false));
    }

    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        // Every "_o" in the model's path becomes "_t", so "clip_o.jpg" loads as "clip_t.jpg"; the
        // model itself is not modified.
        String path = this.videoList.get(position).path.replace("_o", "_t");
        // centerCrop fills the cell, and the launcher icon stands in until loading finishes.
        Glide.with(this.context).load(path).centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img);
        holder.img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Adapter_Video_Image.this.videoSelectListener != null) {
                    Adapter_Video_Image.this.videoSelectListener.onVideoSelectListener(position, 1);
                }
            }
        });

        // img_down has its own handler, so a tap on it sends only mode 3, not mode 1 as well.
        holder.img_down.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Adapter_Video_Image.this.videoSelectListener != null) {
                    Adapter_Video_Image.this.videoSelectListener.onVideoSelectListener(position, 3);
                }
            }
        });
    }

    public int getItemCount() {
        return this.videoList.size();
    }
}
