package com.drareren.crickslab.Admin.Activities.Competition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.R;

import app.utils.AppUtils;

/** A tab of the legacy competition and draw screens: one list of rows, and a text when it has none. */
public abstract class ListTabFragment extends Fragment {
    private RecyclerView list;
    private TextView emptyText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sponsors, container, false);
        list = view.findViewById(R.id.rv_listing);
        emptyText = view.findViewById(R.id.tv_empty);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    /** Shows the loaded rows, and the empty text when there are none. */
    protected void showRows(RecyclerView.Adapter<?> adapter, boolean empty) {
        list.setAdapter(adapter);
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** A load that failed: the empty text, and the message. */
    protected void failed(String message) {
        if (!isAdded()) return;
        emptyText.setVisibility(View.VISIBLE);
        AppUtils.logMessage(getContext(), message);
    }
}
