/*
 * Binds photo tiles in a filterable recycler list. A PhotoItem that holds a bitmap shows that
 * bitmap with its delete button visible, and an item without one shows an add icon with delete
 * hidden. Taps on either view are passed to the listener given through setListener, together with
 * the item's position, and when no listener is set the taps do nothing.
 */
package com.braberio.comdelivery.home.question;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import com.braberio.comdelivery.R;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

public class TakeQuestionPhotoAdapter extends FilterableRecyclerAdapter<PhotoItem> {


    public interface PhotoActionListener {
        void onDeleteClick(int index);

        void onImageClick(int index);
    }

    private PhotoActionListener listener;


    public TakeQuestionPhotoAdapter() {
        super(R.layout.view_adapter_take_question_photo);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, PhotoItem item, int position) {
        ImageView del = (AppCompatImageView) holder.findView(R.id.del);
        AppCompatImageView imageView = (AppCompatImageView) holder.findView(R.id.image);

        if (item.getBitmap() != null) {
            imageView.setImageBitmap(item.getBitmap());
            del.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageResource(R.drawable.ic_add);
            del.setVisibility(View.GONE);
        }


        // The click lambdas capture the position passed to this bind call, so the listener
        // receives the index the item had when it was last bound.
        del.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteClick(position);
            }
        });

        imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onImageClick(position);
            }
        });
    }


    public void setListener(PhotoActionListener listener) {
        this.listener = listener;
    }

}
