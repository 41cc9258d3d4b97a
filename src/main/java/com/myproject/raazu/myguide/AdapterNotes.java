package com.myproject.raazu.myguide;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lists notes or syllabi; each row holds the title, course_semester and url that a tap reads back.
 */
public class AdapterNotes extends RecyclerView.Adapter<AdapterNotes.Row> {
    private final LayoutInflater inflater;
    /**
     * Kept by reference; the caller must notify the adapter after changing the list.
     */
    private final List<DataNotes> data;

    public AdapterNotes(Context context, List<DataNotes> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(inflater.inflate(R.layout.row_notes, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        DataNotes item = data.get(position);
        // Shared with AdapterAssignment, so a change to bind alters both lists.
        row.bind(item.Title, item.Course, item.Semester, item.Date, item.Url);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The views of row_notes; AdapterAssignment shares it and fills posted_by as well.
     */
    static class Row extends RecyclerView.ViewHolder {
        final TextView title, courseSemester, date, url, postedBy;

        Row(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            courseSemester = (TextView) view.findViewById(R.id.course_semester);
            date = (TextView) view.findViewById(R.id.date);
            url = (TextView) view.findViewById(R.id.url);
            postedBy = (TextView) view.findViewById(R.id.posted_by);
        }

        /**
         * Fills every view but posted_by, which only AdapterAssignment sets. Course "BCA" and
         * semester "3" show as "BCA_3". A null part shows as the word null, as Java string
         * concatenation gives.
         */
        void bind(String title, String course, String semester, String date, String url) {
            this.title.setText(title);
            // Also part of the saved PDF's name: title + course_semester + ".pdf".
            courseSemester.setText(course + "_" + semester);
            this.date.setText(date);
            this.url.setText(url);
        }
    }
}
