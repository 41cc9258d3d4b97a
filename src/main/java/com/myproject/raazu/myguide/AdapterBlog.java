package com.myproject.raazu.myguide;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Lists blog posts; each row holds the title, image path (img_text) and description that a tap
 * hands on to Blog_Description.
 */
public class AdapterBlog extends RecyclerView.Adapter<AdapterBlog.Row> {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<DataBlog> data;

    public AdapterBlog(Context context, List<DataBlog> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The list is kept, not copied: after the caller changes it, the adapter must be told
        // before the rows update.
        this.data = data;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(inflater.inflate(R.layout.row_blog, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        DataBlog item = data.get(position);
        row.title.setText(item.Title);
        // Holds the relative path, not the full URL; a tap passes this text on.
        row.imgText.setText(item.Image);
        row.description.setText(item.Description);
        row.postedBy.setText(item.Posted_By);
        // The full URL is url_link followed by the stored path, e.g. url_link + "img/a.jpg". The
        // loading drawable is also the error image, so a failed load looks like one still in
        // progress.
        Glide.with(context)
                .load(context.getResources().getString(R.string.url_link) + item.Image)
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .into(row.image);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Row extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title, imgText, description, postedBy;

        Row(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
            imgText = (TextView) view.findViewById(R.id.img_text);
            description = (TextView) view.findViewById(R.id.description);
            postedBy = (TextView) view.findViewById(R.id.posted_by);
        }
    }
}
