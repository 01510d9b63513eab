/*
 * Builds the tab's view in code: a RecyclerView laid out as a four-column grid and filled by
 * TextFrameAdapter with whatever SelectFrameBorder.getCategoryItems returns for "7".
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.frame.picker.TextFrameAdapter;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.SelectFrameBorder;

/**
 * The Text tab: a grid of that category's frames (cat_id "7" in appdata.json).
 */
public class TextFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        // Four columns: items 0 to 3 fill the first row and item 4 starts the second.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(new TextFrameAdapter(getActivity(), SelectFrameBorder.getCategoryItems("7")));
        return recyclerView;
    }
}
