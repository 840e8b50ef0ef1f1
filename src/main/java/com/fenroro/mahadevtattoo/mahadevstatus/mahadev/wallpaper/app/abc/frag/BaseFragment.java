package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.frag;

import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    /**
     * Show simple toast message.
     *
     * @param message text content of toast
     */
    protected void showToast(String message) {
        // Uses the host activity as context, so call only while the fragment is attached.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves a color resource.
     *
     * @param colorRes color resource to get instance
     * @return color
     */
    protected int getColorWrapper(int colorRes) {
        // Needs an attached fragment, since getActivity() supplies the context.
        return ContextCompat.getColor(getActivity(), colorRes);
    }
}
