/*
 * Lists the videos in a single column under a short hint. A VideoAdapter is bound to an empty
 * list, and Util.loadRows fills it from the "videoList" array of videoList.php for the stored
 * UserId. The view is returned right away, and the rows appear once the answer arrives.
 */
package com.dradalia.dhandaulat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradalia.dhandaulat.R;
import com.dradalia.dhandaulat.Util;
import com.dradalia.dhandaulat.adapters.VideoAdapter;
import com.dradalia.dhandaulat.model.Videomodel;

import java.util.ArrayList;
import java.util.List;

/** The videos of videoList.php in VideoAdapter rows. */
public class VideoFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false lets the fragment manager attach the view to the container itself.
        View v = inflater.inflate(R.layout.fragment_video, container, false);
        TextView tvText = v.findViewById(R.id.tvText);
        tvText.setText("Watch a video until its timer ends to earn its points");

        List<Videomodel> videos = new ArrayList<>();
        // getActivity() is not null during onCreateView, so the adapter gets a live context.
        VideoAdapter adapter = new VideoAdapter(getActivity(), videos);
        RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is attached before loading so the later notifyDataSetChanged has a list to
        // refresh.
        recyclerView.setAdapter(adapter);
        // An empty UserId leaves the query ending in "userId="; loadRows itself holds only the
        // application context for its queue.
        Util.loadRows(getActivity(), "https://rewards-host.example/reward/webservices/videoList.php?userId="
                + Util.getStringPreferences(getActivity(), "UserId", ""), "videoList", videos, Videomodel::new, adapter);
        return v;
    }
}
