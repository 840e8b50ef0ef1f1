/*
 * Binds a list of image and video paths to grid cards and marks paths ending in ".mp4" with a play
 * icon. Taps are reported to a SelectListener with the row position and an action code: 1 image, 2
 * share, 3 download, 4 delete. The list is held by reference, so the caller's changes appear after
 * it notifies the adapter. Each bind resets per-row state, the play icon and the hidden download
 * control, because rows are recycled.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.frag;

import android.annotation.SuppressLint;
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

public class Adp_Work extends RecyclerView.Adapter<Adp_Work.ViewHolder> {
    public List<String> videoList;
    Context context;
    SelectListener imgSelectListener;


    public Adp_Work(List<String> videoList, final Context context, final SelectListener videoSelectListener) {
        this.context = context;
        this.videoList = videoList;
        this.imgSelectListener = videoSelectListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imges, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        String imgwork=videoList.get(position);
        holder.ll_download.setVisibility(View.GONE);

        // The test is case-sensitive: "clip.mp4" shows the play icon, "clip.MP4" does not, and the
        // else branch clears the icon left on a recycled row.
        if (imgwork.endsWith(".mp4")){
            holder.img_play.setVisibility(View.VISIBLE);
        }else {
            holder.img_play.setVisibility(View.GONE);
        }

        // asBitmap makes Glide deliver a still bitmap; the launcher icon fills the slot until the
        // load finishes, and a pending load for a recycled view is cleared first.
        Glide.with(context).asBitmap().load(videoList.get(position)).centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.img);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter run without a callback; taps then do nothing.
                if (imgSelectListener != null) {
                    imgSelectListener.onSelectListener(position, 1);
                }
            }
        });

        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgSelectListener != null) {
                    imgSelectListener.onSelectListener(position, 2);
                }
            }
        });

        holder.ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgSelectListener != null) {
                    imgSelectListener.onSelectListener(position, 3);
                }
            }
        });

        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgSelectListener != null) {
                    imgSelectListener.onSelectListener(position, 4);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_main, ll_share, ll_download, ll_delete,ll_adp_menu;
        public ImageView img,img_play;

        public ViewHolder(Context context, View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            // img_play must exist in item_imges, since every bind sets its visibility.
            img_play = itemView.findViewById(R.id.img_play);
            ll_main = itemView.findViewById(R.id.ll_main);
            ll_share = itemView.findViewById(R.id.ll_share);
            ll_download = itemView.findViewById(R.id.ll_download);
            ll_delete = itemView.findViewById(R.id.ll_delete);
            ll_adp_menu = itemView.findViewById(R.id.ll_adp_menu);
        }
    }

    /**
     * position is the bind-time index into the caller's list.
     */
    public interface SelectListener {
        void onSelectListener(int position, int type);
    }
}
