/*
 * Shows saved .mp4 videos in a two-column staggered grid and acts on item taps. onCreateView
 * starts two AsyncTasks. GetingFileSaved walks the app's internal files directory depth-first with
 * getfile. Video walks the external "TFC" files directory breadth-first and also refills
 * ChangeConstants.videoArray. Taps arrive through onSelectListener with a position into VfileList
 * and an action type, and a successful delete repeats both scans.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.frag;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.ChangeConstants;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Debug;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.VideoPlyFull;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;

/**
 * Lists saved .mp4 files from two scans that both append to scanList in the background. When the
 * second is done, VfileList, the list instance that the adapter holds, takes what they found.
 */
public class SavedVideoList extends BaseFragment implements Adp_Work.SelectListener {

     String TAG = "SavedVideoList";
    Context context;
    Adp_Work adp_work;
     TextView txt_empty;
     RecyclerView recyclerViewIF;
    ArrayList<String> VfileList = new ArrayList<>();
    ArrayList<String> scanList = new ArrayList<>();

    int Cpos = 0;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.video_list, container, false);
        TAG = getClass().getName();
        context = getActivity();
        recyclerViewIF = v.findViewById(R.id.recycler_view);
        // The grid has two columns laid out vertically. The adapter is created over VfileList,
        // which changes only through clear and addAll, followed by notifyDataSetChanged in
        // setRecycleView.
        recyclerViewIF.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adp_work = new Adp_Work(VfileList, getActivity(), this);
        recyclerViewIF.setAdapter(adp_work);
        txt_empty = v.findViewById(R.id.txt_nomedia);

        GetingFileSaved();
        new Video().execute();
        return v;
    }


    public void GetingFileSaved() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The list is cleared on the main thread before the background scans refill it.
                scanList.clear();
            }

            @Override
            protected Void doInBackground(Void... Void) {
                try {
                    getfile(new File(context.getFilesDir(), ""));
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void Void) {
                super.onPostExecute(Void);
                Debug.e(TAG, "VfileList@@@@" + VfileList);
                // This refresh shows VfileList as it stands. Files found by this scan reach the
                // grid only when Video's onPostExecute copies scanList into it.
                setRecycleView();
            }
        }.execute();
    }

    private void setRecycleView() {
        // The empty-state text shows only when VfileList has no entries, and the adapter is told
        // to redraw either way.
        if (VfileList.size() == 0) {
            txt_empty.setVisibility(View.VISIBLE);
        } else {
            txt_empty.setVisibility(View.GONE);
        }

        adp_work.notifyDataSetChanged();
    }


    /**
     * Depth-first: a subfolder is scanned fully before its later siblings. A listing that is null
     * (a path that is not a folder or cannot be read) or empty adds nothing. The .mp4 test is
     * case-sensitive, so clip.MP4 is skipped.
     */
    public void getfile(File dir) {
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    getfile(listFile[i]);
                } else {
                    if (listFile[i].getName().endsWith(".mp4")) {
                        scanList.add(listFile[i].getAbsolutePath());
                    }
                }
            }
        }
    }

    @Override
    public void onSelectListener(int pos, int type) {
        // pos indexes VfileList. Type 1 opens VideoPlyFull with the path under the extra "link", 2
        // shares it and 4 deletes the file. Any other type only raises the shared counter.
        ChangeConstants.adcount++;
        Cpos = pos;
        String link = VfileList.get(pos);
        if (type == 1) {
            Intent intent = new Intent(getActivity(), VideoPlyFull.class);
            intent.putExtra("link", link);
            startActivity(intent);
        } else if (type == 2) {
            ChangeConstants.ShareVideo(getActivity(), link);
        } else if (type == 4) {
            DeleteImage(link);
        }
    }

    public void DeleteImage(String imgUrl) {
        File file = new File(imgUrl);
        boolean deleted = file.delete();
        if (deleted) {
            Toast.makeText(context, "Successfully Deleted.", Toast.LENGTH_SHORT).show();
            // Only a successful delete rescans both folders, as onCreateView does, so a failed
            // delete leaves the list as it was.
            GetingFileSaved();
            new Video().execute();
        } else {
            Toast.makeText(context, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
        }
    }

    public class Video extends AsyncTask<String, String, String> {

        Queue<File> files;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread and seeds the queue with the top-level entries of the
            // external "TFC" directory. requireNonNull makes a null listing throw here rather than
            // inside the scan.
            files = new LinkedList<File>(Arrays.asList(Objects.requireNonNull(new File(requireActivity().getExternalFilesDir("TFC").toString()).listFiles())));
            // Cleared before the scan so that videoArray holds only this run's files.
            ChangeConstants.videoArray.clear();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Breadth-first: a folder's children go to the back of the queue. An exception,
                // such as a subfolder whose listing is null, ends the loop, and the files found so
                // far are still sorted.
                while (!files.isEmpty()) {
                    File file = files.remove();
                    if (file.isDirectory()) {
                        files.addAll(Arrays.asList(file.listFiles()));
                    } else {
                        if (file.getName().endsWith(".mp4")) {
                            ChangeConstants.videoArray.add(file);
                            scanList.add(file.getAbsolutePath());
                        }
                    }

                }
            } catch (Exception e) {
                Log.d("error", e.toString());
            }
            // File's natural order compares pathnames, so sorting and then reversing gives
            // descending path order, e.g. .../b.mp4 before .../a.mp4.
            Collections.sort(ChangeConstants.videoArray);
            Collections.reverse(ChangeConstants.videoArray);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Queued after GetingFileSaved, whose start clears scanList, so both folders show.
            VfileList.clear();
            VfileList.addAll(scanList);
            setRecycleView();
        }
    }


}
