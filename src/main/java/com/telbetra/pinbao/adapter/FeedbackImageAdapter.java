/*
 * Shows a list of image paths in a RecyclerView, followed by one trailing "add" cell that
 * collapses once the list reaches maxAlbum. getItemCount reports one more row than there are
 * paths, and getItemViewType marks that last row as TYPE_ADD. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder loads images, resets row sizes and attaches the listeners.
 * The list is kept by reference and handed out by getImageList, so whoever changes it must notify
 * the adapter. A listener is attached only to rows bound while it is set.
 */
package com.telbetra.pinbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.R;

import java.util.List;

public class FeedbackImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Image rows return 1 from getItemViewType, so any view type other than 0 inflates an image
     * row.
     */
    private static int TYPE_ADD = 0;

    private Context mContext;
    private List<String> imageList;
    private LayoutInflater layoutInflater;
    /**
     * Upper limit on images; the add cell sits at a position equal to the image count and is
     * hidden when that reaches this limit.
     */
    private int maxAlbum;

    public FeedbackImageAdapter(Context context, List<String> list, int maxAlbum) {
        mContext = context;
        imageList = list;
        this.maxAlbum = maxAlbum;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            return new ItemViewHolderAdd(layoutInflater.inflate(R.layout.adapter_add_image, parent, false));
        }
        return new ItemViewHolderCommon(layoutInflater.inflate(R.layout.adapter_feedback_image, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemClickView = null;
        ImageView imgDel = null;

        // Sizes are reset on every bind because a recycled add holder may have been shrunk to 0x0;
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -2;
        if (holder instanceof ItemViewHolderAdd) {
            ItemViewHolderAdd viewHolderAdd = (ItemViewHolderAdd) holder;
            // With maxAlbum 3 and three paths, the add cell is at position 3, and 3 >= 3, so it is
            // collapsed.
            if (position >= maxAlbum) {
                //超过最大张数的时候隐藏"+"项
                layoutParams.width = 0;
                layoutParams.height = 0;
                viewHolderAdd.itemView.setVisibility(View.GONE);
            } else {
                viewHolderAdd.itemView.setVisibility(View.VISIBLE);
                // Only a visible add cell becomes a click target.
                itemClickView = viewHolderAdd.itemView;
            }
        } else if (holder instanceof ItemViewHolderCommon) {
            ItemViewHolderCommon itemViewHolderCommon = (ItemViewHolderCommon) holder;
            ImageView imageView = itemViewHolderCommon.imageView;
            String path = imageList.get(position);
            ImageLoaderProxy.getInstance().displayImage(path, imageView, R.drawable.ic_launcher);
            itemClickView = itemViewHolderCommon.itemView;
            imgDel = itemViewHolderCommon.imgDel;
        }
        if (null != itemClickView && null != mOnItemClickListener) {
            itemClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it stays correct after inserts or removals that did not rebind this row.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        // The delete icon reports through the child-click listener while the row itself uses the
        // item-click listener; both pass the row's layout position.
        if (null != imgDel && null != mOnItemChildClickListener) {
            imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemChildClickListener.onItemChildClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position one past the last path is the add cell.
        if (position == imageList.size()) {
            return TYPE_ADD;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // The extra row is the add cell, so an empty list still shows one row: the add cell alone.
        return imageList.size() + 1;
    }

    public List<String> getImageList() {
        return imageList;
    }

    /**
     * Looks up the image view and the delete icon once, when the holder is created.
     */
    public static class ItemViewHolderCommon extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView imgDel;

        public ItemViewHolderCommon(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            imgDel = itemView.findViewById(R.id.img_del);
        }
    }

    /**
     * Keeps no view references; its whole itemView is the click target.
     */
    public static class ItemViewHolderAdd extends RecyclerView.ViewHolder {

        public ItemViewHolderAdd(View itemView) {
            super(itemView);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    private OnItemChildClickListener mOnItemChildClickListener;

    public interface OnItemChildClickListener {
        void onItemChildClick(View itemView, int position);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener l) {
        mOnItemChildClickListener = l;
    }
}
