/*
 * Feeds an AdapterView with font sample rows. Each row shows "Abc" in the typeface loaded from the
 * entry's font file path, or a two-line "Download More" prompt when the font is "more". Selected
 * rows get the accent background and the rest get the dark primary color. addAll swaps in a whole
 * new list and refreshes, and row views are recycled through a ViewHolder stored in the view tag.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Debug;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter.AdpModel.FontModel;

import java.util.ArrayList;

public final class FontAdapter extends BaseAdapter {
    private Activity mContext;
    private LayoutInflater infalter;
    private ArrayList<FontModel> data = new ArrayList<FontModel>();
    private String TAG = getClass().getSimpleName();

    public FontAdapter(Activity c) {
        infalter = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = c;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FontModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across addAll.
        return position;
    }

    /**
     * Replaces rather than appends; a null argument throws in data.addAll, which is logged, and
     * the list is left empty before the refresh.
     */
    public void addAll(ArrayList<FontModel> files) {
        try {
            data.clear();
            data.addAll(files);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = infalter.inflate(R.layout.row_item_text, null);
            holder = new ViewHolder();
            holder.txt_font_style = convertView.findViewById(R.id.txt_font_style);

            holder.ll_bg = convertView.findViewById(R.id.ll_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // Every bind starts from the sample text, so a recycled prompt row does not keep
            // "Download More".
            holder.txt_font_style.setText("Abc");
            if (data.get(position).font.equals("more")){
                holder.txt_font_style.setLines(2);
                holder.txt_font_style.setText("Download \n More");
                holder.txt_font_style.setTextSize(18f);
                holder.txt_font_style.setTypeface(Typeface.DEFAULT);
            }else {
                // A recycled prompt row gets the layout's one line and 20sp back.
                holder.txt_font_style.setLines(1);
                holder.txt_font_style.setTextSize(20f);
                // The file is read on every bind; an unreadable path throws, is logged, and also
                // skips the background update below.
                holder.txt_font_style.setTypeface(Typeface.createFromFile(data.get(position).font));
            }
            // Both branches set a color because a recycled row still carries the previous row's
            // background.
            if (data.get(position).isSelected) {
                holder.ll_bg.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
            } else {
                holder.ll_bg.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        return convertView;
    }

    public class ViewHolder {
        LinearLayout ll_bg;
        TextView txt_font_style;
    }
}
