/*
 * Backs a user's photo grid, showing at most maxDisplayCount photos, an optional leading add tile,
 * a delete badge, and a status label for photos whose status is 0. When showAddButton is on and
 * fewer than maxDisplayCount photos are held, position 0 is the add tile and every photo moves one
 * position later. getCount and getView must apply the same shift. Clicks on the photo and delete
 * views report the raw adapter position to PhotoActionListener. So, with the tile shown, the
 * listener must subtract one to get the photo index: position 3 refers to photos.get(2).
 */
package com.minolin.live.ui.me.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolin.core.user.bean.UserPhoto;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserPhotoAdapter extends BaseAdapter {

    /**
     * Public and static, so the cap is shared by every instance. getCount, getView and the copy
     * loop in setPhotos all read it.
     */
    public static int maxDisplayCount = 8;
    private final PhotoActionListener listener;
    private final Context context;
    private List<UserPhoto> photos;
    private boolean showDelete;
    private boolean showAddButton = false;

    /**
     * setPhotos runs here, before setShowDelete or setShowAddButton can be called, so those flags
     * take effect only at the next refresh.
     */
    public UserPhotoAdapter(Context context, List<UserPhoto> photos, PhotoActionListener listener) {
        this.context = context;
        this.listener = listener;
        setPhotos(photos);
    }

    private void handleItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    private void handleDeleteClick(int position, View view) {
        if (listener != null) {
            listener.onDeleteClick(position);
        }
    }

    public void setPhotos(List<UserPhoto> photos) {
        // Lists with more than 7 photos are copied into a new list cut at maxDisplayCount, so 12
        // photos keep the first 8. Shorter lists are kept by reference, so changes the caller
        // makes to them appear at the next refresh.
        if (photos != null && photos.size() > 7) {
            List<UserPhoto> userPhotos = new ArrayList<>();
            for (int i = 0; i < photos.size(); i++) {
                if (i < maxDisplayCount) {
                    UserPhoto userPhoto = photos.get(i);
                    userPhotos.add(userPhoto);
                }
            }
            this.photos = userPhotos;
        } else {
            this.photos = photos;
        }
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged; the new value shows once the list is refreshed.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    /**
     * Does not refresh either. getCount and getView read the flag, so it must be set before the
     * next notifyDataSetChanged or setPhotos call.
     */
    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }

    @Override
    public int getCount() {
        if (showAddButton) { //有添加用户照片功能的页面
            // With the add tile on, null photos give just the tile, and a list that has reached
            // maxDisplayCount hides the tile. Any other list gets one extra slot, so 3 photos give
            // a count of 4.
            if (photos == null) {
                return 1;
            } else if (photos.size() >= maxDisplayCount) {
                return maxDisplayCount;
            } else {
                return photos.size() + 1;
            }
        } else { //没有添加用户照片功能的页面
            if (photos == null) {
                return 0;
            } else {
                return photos.size();
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if (convertView == null) {
            holder = new PhotoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_user_photos_modify, null);
            PhotoViewHolder.setPhotoView(holder, (ImageView) convertView.findViewById(R.id.iv_user_photo));
            PhotoViewHolder.setDeleteView(holder, (ImageView) convertView.findViewById(R.id.iv_photo_delete));
            PhotoViewHolder.setStatusView(holder, (TextView) convertView.findViewById(R.id.tv_check_status));
            convertView.setTag(holder);
        } else {
            PhotoViewHolder viewHolder = (PhotoViewHolder) convertView.getTag();
            holder = viewHolder;
        }
        // Click listeners are set on every bind, not only on inflation, because a recycled view
        // may now stand for a different position.
        PhotoViewHolder.getPhotoView(holder).setOnClickListener(v -> handleItemClick(position, v));
        PhotoViewHolder.getDeleteView(holder).setOnClickListener(v -> handleDeleteClick(position, v));
        if (photos == null) {
            // With photos null, getCount is 1 only when the add tile is on, so position 0 is the
            // only position that reaches this branch.
            if (showAddButton && position == 0) {
                PhotoViewHolder.getPhotoView(holder).setImageResource(R.drawable.icon_add_photo);
                PhotoViewHolder.getDeleteView(holder).setVisibility(View.GONE);
                PhotoViewHolder.getStatusView(holder).setVisibility(View.GONE);
            }
            return convertView;
        } else {
            // This matches getCount's add-tile case: the tile sits at position 0, and a full list
            // shows no tile.
            if (showAddButton && photos.size() < maxDisplayCount) {
                if (position == 0) {
                    PhotoViewHolder.getPhotoView(holder).setImageResource(R.drawable.icon_add_photo);
                    PhotoViewHolder.getDeleteView(holder).setVisibility(View.GONE);
                    PhotoViewHolder.getStatusView(holder).setVisibility(View.GONE);
                    return convertView;
                } else {
                    // The index is shifted by one for the leading tile, so with 3 photos, position
                    // 2 shows photos.get(1).
                    UserPhoto userPhoto = photos.get(position-1);
                    ImageLoader.loadCornerImageSized(PhotoViewHolder.getPhotoView(holder), userPhoto.getPhotoUrl(), R.dimen.dp_5, false, 200, 200);
                    // Delete and status visibility are set in both directions on every bind, so a
                    // recycled view does not keep the previous photo's settings.
                    if (showDelete) {
                        PhotoViewHolder.getDeleteView(holder).setVisibility(View.VISIBLE);
                    } else {
                        PhotoViewHolder.getDeleteView(holder).setVisibility(View.GONE);
                    }
                    // Status 0 shows the check-status label; any other value hides it.
                    if (userPhoto.getStatus() == 0){
                        PhotoViewHolder.getStatusView(holder).setVisibility(View.VISIBLE);
                    }else{
                        PhotoViewHolder.getStatusView(holder).setVisibility(View.GONE);
                    }
                    return convertView;
                }
            } else {
                // No add tile is shown here, so the position indexes the photos directly.
                UserPhoto userPhoto = photos.get(position);
                ImageLoader.loadCornerImageSized(PhotoViewHolder.getPhotoView(holder), userPhoto.getPhotoUrl(), R.dimen.dp_5, false, 200, 200);
                if (showDelete) {
                    PhotoViewHolder.getDeleteView(holder).setVisibility(View.VISIBLE);
                } else {
                    PhotoViewHolder.getDeleteView(holder).setVisibility(View.GONE);
                }
                if (userPhoto.getStatus() == 0){
                    PhotoViewHolder.getStatusView(holder).setVisibility(View.VISIBLE);
                }else{
                    PhotoViewHolder.getStatusView(holder).setVisibility(View.GONE);
                }
                return convertView;
            }
        }
    }

    public interface PhotoActionListener {

        void onItemClick(int position);

        void onDeleteClick(int position);
    }

    /**
     * Holds the three child views found once on inflation and stored as the row's tag, so recycled
     * rows skip the findViewById lookups.
     */
    static class PhotoViewHolder {
        private ImageView photoView;
        private ImageView deleteView;
        private TextView statusView;
        public static ImageView getDeleteView(PhotoViewHolder holder) {
            return holder.deleteView;
        }

        public static void setDeleteView(PhotoViewHolder holder, ImageView deleteView) {
            holder.deleteView = deleteView;
        }

        public static ImageView getPhotoView(PhotoViewHolder holder) {
            return holder.photoView;
        }

        public static void setPhotoView(PhotoViewHolder holder, ImageView photoView) {
            holder.photoView = photoView;
        }
        public static TextView getStatusView(PhotoViewHolder holder) {
            return holder.statusView;
        }

        public static void setStatusView(PhotoViewHolder holder, TextView statusView) {
            holder.statusView = statusView;
        }
    }

}
