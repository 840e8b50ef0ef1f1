/*
 * A background task walks the folder given by ChangeConstants.getDir_My for PNG files whose names
 * contain "TFC". The main thread then shows them in a two-column staggered grid, or an empty
 * prompt when none are found. scanList is filled off the main thread and then copied into
 * fileList, the very list adapter_Image reads. Adapter codes are handled as 1 open in IdeaWall, 2
 * share and 4 delete followed by a rescan, while code 3 is ignored. Coming back from IdeaWall
 * rescans only when Home.Flag_Mywork is 1.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.frag;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.ChangeConstants;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Debug;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.Idea.IdeaWall;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.Home;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists saved PNG files from the app folder newest first, and handles open, share and
 * delete.
 */
public class ImageWork extends BaseFragment implements Adapter_Image.VideoSelectListener {
    RecyclerView recyclerView_video;
    Adapter_Image adapter_Image;
    LinearLayout ll_create;
    /**
     * Shared with adapter_Image, which reads it directly, so its contents are replaced rather than
     * the list object.
     */
    ArrayList<String> fileList = new ArrayList<String>();
    // The background scan fills this list; fileList, which the grid shows, takes it when done.
    ArrayList<String> scanList = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_work, container, false);

        recyclerView_video = view.findViewById(R.id.recyclerView_video);
        ll_create = view.findViewById(R.id.ll_create);
        recyclerView_video.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter_Image = new Adapter_Image(fileList, getActivity(), this);
        recyclerView_video.setAdapter(adapter_Image);

        GetingFile();
        return view;
    }

    private void GetingFile() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Cleared on the main thread before the worker starts, so each scan starts empty;
                // without it a rescan would list every file twice.
                scanList.clear();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // requireActivity throws if the fragment is detached by now; that is logged
                    // and the scan finds nothing.
                    File rootFile = new File(ChangeConstants.getDir_My(requireActivity()));
                    getfile(rootFile);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // fileList changes only here, on the main thread, while the adapter may be reading
                // it.
                fileList.clear();
                fileList.addAll(scanList);
                setData();
            }
        }.execute();
    }

    /**
     * Recurses into subfolders and adds only .png files whose name contains "TFC" to scanList.
     * Returns scanList, not a new list.
     */
    public ArrayList<String> getfile(File dir) {
        // listFiles returns null for a missing or unreadable folder, so that branch adds nothing.
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    getfile(listFile[i]);
                } else {
                    // Both tests are case-sensitive: "TFC_1.png" is kept, while "TFC_1.PNG" and
                    // "img.png" are skipped.
                    if (listFile[i].getName().endsWith(".png")) {
                        if (listFile[i].getName().contains("TFC")) {
                            scanList.add(listFile[i].getAbsolutePath());
                        }
                    }
                }

            }
        }
        return scanList;
    }

    public void setData() {

        if (fileList.size() == 0)
        {
            ll_create.setVisibility(View.VISIBLE);
            recyclerView_video.setVisibility(View.GONE);
        } else
        {
            // Sorted by name (TFC_<seconds>) and reversed in place, newest first, so positions
            // coming back from the adapter index that order.
            Collections.sort(fileList);
            Collections.reverse(fileList);
            ll_create.setVisibility(View.GONE);
            recyclerView_video.setVisibility(View.VISIBLE);
            adapter_Image.notifyDataSetChanged();
        }
    }

    @Override
    public void onVideoSelectListener(int position, int type) {
        // The path is read before the type check, so even an ignored code such as 3 needs a valid
        // position.
        String pathFile = fileList.get(position);
        if (type == 1) {               // open
            Intent i = new Intent(getActivity(), IdeaWall.class);
            // The whole ordered list and the index go to IdeaWall, so its paging follows the grid
            // order.
            i.putExtra("imagepager", fileList);
            i.putExtra("currentPos", position);
            i.putExtra("tabtype", 2);
            startActivityForResult(i, 111);
        } else if (type == 2)            // share 
        {
            ChangeConstants.ShareImage(getActivity(), pathFile);
        } else if (type == 4)          // Delete
        {
            DeleteImage(pathFile);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are ignored; only the static Home.Flag_Mywork decides whether
        // to rescan.
        if (Home.Flag_Mywork == 1) {
            GetingFile();
        }
    }

    public void DeleteImage(String path) {
        File deleteFile = new File(path);
        // delete returns false when nothing was removed, such as a file already gone, and no
        // rescan happens then.
        if (deleteFile.delete()) {
            Toast.makeText(getActivity(), "Successfully Deleted.", Toast.LENGTH_SHORT).show();
            // A full rescan, not removal of one entry, keeps fileList in step with the folder.
            GetingFile();
        } else {
            Toast.makeText(getActivity(), "Something Went Wrong!", Toast.LENGTH_SHORT).show();
        }

    }
}
