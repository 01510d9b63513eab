/*
 * Builds the tab's view in code: a RecyclerView laid out as a four-column grid and filled by
 * CuteFrameAdapter with whatever SelectFrameBorder.getCategoryItems returns for "9".
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.frame.picker.CuteFrameAdapter;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.SelectFrameBorder;

/**
 * The Cute tab: a grid of that category's frames (cat_id "9" in appdata.json).
 */
public class CuteFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        // Four columns: items 0 to 3 fill the first row and item 4 starts the second.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(new CuteFrameAdapter(getActivity(), SelectFrameBorder.getCategoryItems("9")));
        return recyclerView;
    }
}
