package com.myproject.raazu.myguide;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The gallery's grid of thumbnails, each loaded from url_link + the image's path.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.Thumbnail> {
    private final Context context;
    private final List<Image> images;

    public GalleryAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public Thumbnail onCreateViewHolder(ViewGroup parent, int viewType) {
        // gallery_thumbnail's root must itself be an ImageView, because Thumbnail casts the root
        // view.
        return new Thumbnail(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(Thumbnail holder, int position) {
        // Same URL rule as the other screens: url_link followed by the image's stored path.
        // centerCrop fills the cell and trims the image's overflow.
        Glide.with(context)
                .load(context.getResources().getString(R.string.url_link) + images.get(position).getImage())
                .placeholder(R.drawable.loading)
                .centerCrop()
                .into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class Thumbnail extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        Thumbnail(View view) {
            super(view);
            thumbnail = (ImageView) view;
        }
    }

    /**
     * Callers see gallery clicks through this interface instead of RecyclerItemClickListener's
     * own.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * The gallery's form of RecyclerItemClickListener.
     */
    public static class RecyclerTouchListener extends RecyclerItemClickListener {
        /**
         * clickListener is first called on a tap, so a null one fails then, not here.
         */
        public RecyclerTouchListener(Context context, RecyclerView recyclerView, final ClickListener clickListener) {
            super(context, recyclerView, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    clickListener.onClick(view, position);
                }

                @Override
                public void onLongItemClick(View view, int position) {
                    clickListener.onLongClick(view, position);
                }
            });
        }
    }
}
