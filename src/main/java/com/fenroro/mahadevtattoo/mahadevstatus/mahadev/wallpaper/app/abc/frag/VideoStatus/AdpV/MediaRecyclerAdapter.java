/*
 * Adapter that shows a list of StatusModel entries in a RecyclerView. Each row is inflated from
 * item_videoview2 into a PlayerViewHolder. Binding hands that holder the adapter's context, the
 * item at that position, the shared Glide RequestManager, the select listener and the position, so
 * that button clicks come back to the listener.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.frag.VideoStatus.AdpV;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;

import java.util.ArrayList;

public class MediaRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Callback for row button taps. PlayerViewHolder sends value 0 for the ll_full button and 1
     * for the ll_download button, along with the row position.
     */
    public interface StatusVidSelectListener{
        void onStatusVidSelectListener(int pos,int value);
    }
    /**
     * The constructor stores the caller's list reference, and getItemCount reads its size.
     */
    public ArrayList<StatusModel> mediaObjects;
    public com.bumptech.glide.RequestManager requestManager;
    public Context context;


    public StatusVidSelectListener videoSelectListener;

    public MediaRecyclerAdapter(Context context, ArrayList<StatusModel> mediaObjects, RequestManager requestManager,MediaRecyclerAdapter.StatusVidSelectListener videoSelectListener) {
        this.videoSelectListener=videoSelectListener;
        this.mediaObjects = mediaObjects;
        this.requestManager = requestManager;
        this.context = context;


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView, while the
        // parent still supplies the layout params.
        return new PlayerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videoview2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PlayerViewHolder)holder).onBind(context, mediaObjects.get(position), requestManager,videoSelectListener,position);
    }

    @Override
    public int getItemCount() {
        return mediaObjects.size();
    }


}
