/*
 * Binds a list of EnjoyListsDTO items into grid cells and reports taps back through an
 * OnFaceClickListener. Each cell shows the item's image, loaded at 100 by 100, and its sound name.
 * getView reuses a recycled cell through a ViewHolder kept in the view's tag. It also stores the
 * item itself as the image's tag, so the single shared onClick can recover which item was tapped.
 * The adapter keeps the caller's list reference, so that list's size and order drive the grid.
 */
package com.minolin.live.room.face.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolin.core.bean.EnjoyListsDTO;
import com.minolin.live.R;
import com.minolin.live.utils.ImageLoader;

import java.util.List;

public class FaceGridAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<EnjoyListsDTO> faces;
    private OnFaceClickListener listener;

    public FaceGridAdapter(Context context, List<EnjoyListsDTO> face) {
        this.faces = face;
        this.context = context;
    }

    public void setOnFaceClickListener(OnFaceClickListener onFaceClickListener) {
        this.listener = onFaceClickListener;
    }

    @Override
    public int getCount() {
        return faces.size();
    }

    @Override
    public Object getItem(int position) {
        return faces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout.list_item_face, null);
            holder.setFaceImage(itemView.findViewById(R.id.face_image));
            holder.setNameText(itemView.findViewById(R.id.tv_name));

            // Caching the holder in the tag lets a recycled convertView skip the findViewById
            // lookups in the else branch.
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }

        EnjoyListsDTO enjoyListsDTO = faces.get(position);
        // Cells are recycled, so the image's tag must be reset on every bind; otherwise a tap
        // would report the item the view showed earlier.
        holder.getFaceImage().setTag(enjoyListsDTO);
        holder.getFaceImage().setOnClickListener(this);

        ImageLoader.loadImageSized(enjoyListsDTO.getImgUrl(), holder.getFaceImage(), 100, 100);
        // An empty name is written explicitly so that a recycled cell does not keep the previous
        // item's text.
        if (!TextUtils.isEmpty(enjoyListsDTO.getSoundName())) {
            holder.getNameText().setText(enjoyListsDTO.getSoundName());
        } else {
            holder.getNameText().setText("");
        }
        return itemView;
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, taps are ignored; the tag read here is the EnjoyListsDTO
        // stored in getView.
        if (listener != null) {
            EnjoyListsDTO tag = (EnjoyListsDTO) v.getTag();
            listener.onFaceSelected(tag);
        }
    }

    public interface OnFaceClickListener {
        void onFaceSelected(EnjoyListsDTO imgId);
    }

    private class ViewHolder {
        private ImageView faceImage;
        private TextView nameText;

        public ImageView getFaceImage() {
            return faceImage;
        }

        public void setFaceImage(ImageView faceImage) {
            this.faceImage = faceImage;
        }

        public TextView getNameText() {
            return nameText;
        }

        public void setNameText(TextView nameText) {
            this.nameText = nameText;
        }
    }
}
