/*
 * View holder for one status row. The constructor looks up the row's child views once. Each bind
 * then loads the item's path into the cover image with Glide and sets click listeners on the full
 * and download buttons. Those listeners report the row's position to the adapter's listener.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.frag.VideoStatus.AdpV;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;

public class PlayerViewHolder extends RecyclerView.ViewHolder {

    public PlayerViewHolder(@NonNull View itemView) {
        super(itemView);
        parent = itemView;

        mediaContainer = itemView.findViewById(R.id.mediaContainer);
        mediaCoverImage = itemView.findViewById(R.id.ivMediaCoverImage);
        ll_download = itemView.findViewById(R.id.ll_download);
        ll_full = itemView.findViewById(R.id.ll_full);
        progressBar = itemView.findViewById(R.id.progressBar);
        volumeControl = itemView.findViewById(R.id.ivVolumeControl);


    }
    public ImageView ll_download,ll_full;
    public FrameLayout mediaContainer;
    public ImageView mediaCoverImage, volumeControl;
    public ProgressBar progressBar;

    public View parent;
    public com.bumptech.glide.RequestManager requestManager;

    void onBind(Context context, StatusModel mediaObject, RequestManager requestManager, MediaRecyclerAdapter.StatusVidSelectListener videoSelectListener, int position) {
        this.requestManager = requestManager;
        // Tagging the row view with this holder lets code that has only the view get the holder
        // back through getTag().
        parent.setTag(this);
        // The launcher icon shows until the load finishes. Because holders are reused, each bind
        // replaces the image left by an earlier row.
        Glide.with(context).load(mediaObject.path).placeholder(R.mipmap.ic_launcher).into(mediaCoverImage);
        ll_full.setVisibility(View.VISIBLE);
        // The listeners are replaced on every bind and capture the position passed in. For
        // example, tapping ll_full on the row bound at position 3 calls
        // onStatusVidSelectListener(3, 0).
        ll_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoSelectListener.onStatusVidSelectListener(position,0);
            }
        });
        ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoSelectListener.onStatusVidSelectListener(position,1);
            }
        });
    }
}
