package com.myproject.raazu.myguide;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lists assignments in the notes' rows, with who posted each one.
 */
public class AdapterAssignment extends RecyclerView.Adapter<AdapterNotes.Row> {
    private final LayoutInflater inflater;
    private final List<DataAssignment> data;

    public AdapterAssignment(Context context, List<DataAssignment> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public AdapterNotes.Row onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the notes row layout, so row_notes must keep a posted_by view, or this row's
        // postedBy field is null and the bind fails.
        return new AdapterNotes.Row(inflater.inflate(R.layout.row_notes, parent, false));
    }

    @Override
    public void onBindViewHolder(AdapterNotes.Row row, int position) {
        DataAssignment item = data.get(position);
        row.bind(item.Title, item.Course, item.Semester, item.Date, item.Url);
        row.postedBy.setText(item.Posted_By);
        // Made visible on every bind; AdapterNotes shares this row and never touches posted_by's
        // visibility.
        row.postedBy.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
