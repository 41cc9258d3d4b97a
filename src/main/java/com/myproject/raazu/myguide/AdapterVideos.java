package com.myproject.raazu.myguide;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lists videos by caption; the url view holds the video id that a tap opens.
 */
public class AdapterVideos extends RecyclerView.Adapter<AdapterVideos.Row> {
    private final LayoutInflater inflater;
    private final List<DataVideos> data;

    public AdapterVideos(Context context, List<DataVideos> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        // row_video must hold title and url views; Row looks up no others.
        return new Row(inflater.inflate(R.layout.row_video, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        DataVideos item = data.get(position);
        row.title.setText(item.Title);
        // Holds the video id, not a full link. The tap reads it from this view, so the two must
        // agree on that form.
        row.url.setText(item.Url);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Row extends RecyclerView.ViewHolder {
        final TextView title, url;

        Row(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            url = (TextView) view.findViewById(R.id.url);
        }
    }
}
