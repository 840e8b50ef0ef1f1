/*
 * Lists text entries from a String array in item_shayri rows, draws each with the typeface
 * returned by Utils.getHINDIFont, and reports a tap on the text through VideoSelectListener. The
 * array is kept by reference and its length is the item count, so a changed element shows only
 * after the owner notifies the adapter, and a null array throws in getItemCount.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Utils;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;

public class Adapter_Shayri extends RecyclerView.Adapter<Adapter_Shayri.textViewHolder> {

    Context context;
    public String[] shayriList;
    VideoSelectListener videoSelectListener;

    public interface VideoSelectListener {
        void onVideoSelectListener(int idx, int mode);
    }

    public static class textViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_shayri;

        public textViewHolder(Context context, View view) {
            super(view);
            this.txt_shayri = view.findViewById(R.id.txt_shayri);
        }
    }

    public Adapter_Shayri(String[] shayriList, Context context, VideoSelectListener videoSelectListener) {
        this.context = context;
        this.shayriList = shayriList;
        this.videoSelectListener = videoSelectListener;
    }

    public textViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new textViewHolder(this.context, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shayri, viewGroup, false));
    }

    public void onBindViewHolder(textViewHolder holder, final int position) {
        // The typeface is applied on every bind, not once when the view is created, so each bound
        // row asks Utils for it again.
        holder.txt_shayri.setTypeface(Utils.getHINDIFont(this.context));
        holder.txt_shayri.setText(this.shayriList[position]);
        holder.txt_shayri.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Adapter_Shayri.this.videoSelectListener != null) {
                    // idx indexes shayriList directly; mode is always 1.
                    Adapter_Shayri.this.videoSelectListener.onVideoSelectListener(position, 1);
                }
            }
        });
    }

    public int getItemCount() {
        return this.shayriList.length;
    }
}
