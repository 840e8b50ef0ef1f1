/*
 * Binds a list of image paths to grid cards, loading each centre-cropped with Glide. Taps become
 * VideoSelectListener calls carrying the row position and an action code. The list is held by
 * reference, not copied, so the caller's own changes to it show once the adapter is notified. The
 * download control is hidden on every bind, so its code 3 listener fires only if something shows
 * that view again.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.frag;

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

public class Adapter_Image extends RecyclerView.Adapter<Adapter_Image.VideoViewHolder> {
    /**
     * The caller's own list; getItemCount and each bind read it live, so it should change only on
     * the main thread, followed by a notify call.
     */
    public List<String> imageList;
    Context context;
    VideoSelectListener videoSelectListener;


    public Adapter_Image(List<String> imageList, final Context context, final VideoSelectListener videoSelectListener) {
        this.context = context;
        this.imageList = imageList;
        this.videoSelectListener = videoSelectListener;
    }


    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imges, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        holder.ll_download.setVisibility(View.GONE);

        // Glide clears any load still pending on a recycled ImageView before this one starts, so
        // an old image does not land in the new row.
        Glide.with(context).load(imageList.get(position)).centerCrop().into(holder.img);

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter run without a callback; taps then do nothing.
                if (videoSelectListener != null) {
                    videoSelectListener.onVideoSelectListener(position, 1);
                }
            }
        });

        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoSelectListener != null) {
                    videoSelectListener.onVideoSelectListener(position, 2);
                }
            }
        });

        holder.ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoSelectListener != null) {
                    videoSelectListener.onVideoSelectListener(position, 3);
                }
            }
        });

        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoSelectListener != null) {
                    videoSelectListener.onVideoSelectListener(position, 4);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }


    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_main, ll_share, ll_download, ll_delete;
        public ImageView img;

        public VideoViewHolder(Context context, View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            ll_main = itemView.findViewById(R.id.ll_main);
            ll_share = itemView.findViewById(R.id.ll_share);
            ll_download = itemView.findViewById(R.id.ll_download);
            ll_delete = itemView.findViewById(R.id.ll_delete);
        }
    }

    /**
     * type is 1 for the image, 2 share, 3 download and 4 delete, matching the four click listeners
     * in onBindViewHolder.
     */
    public interface VideoSelectListener {
        void onVideoSelectListener(int position, int type);
    }
}
