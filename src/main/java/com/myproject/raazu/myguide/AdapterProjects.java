package com.myproject.raazu.myguide;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lists projects; a tap reads the row's url back.
 */
public class AdapterProjects extends RecyclerView.Adapter<AdapterProjects.Row> {
    private final LayoutInflater inflater;
    private final List<DataProjects> data;

    public AdapterProjects(Context context, List<DataProjects> data) {
        inflater = LayoutInflater.from(context);
        // Kept by reference; the caller must notify the adapter after changing the list.
        this.data = data;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        // row_project must hold title, platform, date and url views; a missing id leaves a null
        // field and the bind fails.
        return new Row(inflater.inflate(R.layout.row_project, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        DataProjects item = data.get(position);
        row.title.setText(item.Title);
        row.platform.setText(item.Platform);
        row.date.setText(item.Date);
        // Filled for the tap, which reads the link from this view.
        row.url.setText(item.Url);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Row extends RecyclerView.ViewHolder {
        final TextView title, platform, date, url;

        Row(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            platform = (TextView) view.findViewById(R.id.platform);
            date = (TextView) view.findViewById(R.id.date);
            url = (TextView) view.findViewById(R.id.url);
        }
    }
}
