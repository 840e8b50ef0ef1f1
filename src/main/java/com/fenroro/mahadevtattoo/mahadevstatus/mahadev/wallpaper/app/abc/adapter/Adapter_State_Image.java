/*
 * Shows a grid of images from a list of path strings in item_imges cells and routes taps on each
 * cell's image and action views to one VideoSelectListener, telling them apart by a mode number.
 * Each bind hides the menu and delete views, rewrites the path before handing it to Glide, and
 * attaches four click handlers that capture the row position. The owner keeps the list; after
 * changing it the adapter must be notified so positions captured in handlers stay in step.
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

import java.util.List;

public class Adapter_State_Image extends RecyclerView.Adapter<Adapter_State_Image.VideoViewHolder> {

    Context context;
    public List<String> imageList;
    VideoSelectListener videoSelectListener;

    public interface VideoSelectListener {
        /**
         * mode is 1 for the image, 2 for ll_share, 3 for ll_download and 4 for ll_delete; idx is
         * the row's position when it was bound.
         */
        void onVideoSelectListener(int idx, int mode);
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public LinearLayout ll_adp_menu;
        public LinearLayout ll_delete;
        public LinearLayout ll_download;
        public LinearLayout ll_main;
        public LinearLayout ll_share;

        public VideoViewHolder(Context context, View view) {
            super(view);
            this.img = view.findViewById(R.id.img);
            this.ll_main = view.findViewById(R.id.ll_main);
            this.ll_share = view.findViewById(R.id.ll_share);
            this.ll_download = view.findViewById(R.id.ll_download);
            this.ll_delete = view.findViewById(R.id.ll_delete);
            this.ll_adp_menu = view.findViewById(R.id.ll_adp_menu);
        }
    }

    public Adapter_State_Image(List<String> imageList, Context context, VideoSelectListener videoSelectListener) {
        this.context = context;
        this.imageList = imageList;
        this.videoSelectListener = videoSelectListener;
    }

    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoViewHolder(this.context, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_imges, viewGroup, false));
    }

    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        // Hidden on every bind, so recycled rows never show these views whatever state they were
        // left in.
        holder.ll_adp_menu.setVisibility(View.GONE);
        holder.ll_delete.setVisibility(View.GONE);
        // String.replace swaps every "_o" for "_t", so ".../pic_o.jpg" becomes ".../pic_t.jpg";
        // the list entry itself is left unchanged.
        String path = this.imageList.get(position).replace("_o", "_t");
        // The launcher icon shows while the image loads.
        Glide.with(this.context).load(path).centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img);
        holder.img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A null listener turns every action in this row into a no-op.
                if (Adapter_State_Image.this.videoSelectListener != null) {
                    Adapter_State_Image.this.videoSelectListener.onVideoSelectListener(position, 1);
                }
            }
        });

        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Adapter_State_Image.this.videoSelectListener != null) {
                    Adapter_State_Image.this.videoSelectListener.onVideoSelectListener(position, 2);
                }
            }
        });

        holder.ll_download.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Adapter_State_Image.this.videoSelectListener != null) {
                    Adapter_State_Image.this.videoSelectListener.onVideoSelectListener(position, 3);
                }
            }
        });

        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Adapter_State_Image.this.videoSelectListener != null) {
                    Adapter_State_Image.this.videoSelectListener.onVideoSelectListener(position, 4);
                }
            }
        });
    }

    public int getItemCount() {
        return this.imageList.size();
    }
}
