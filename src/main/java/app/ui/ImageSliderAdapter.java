/*
 * Shows one image per item from a list of drawable resource ids, each bound into the ImageView of
 * a slider_item row inflated through CommonUtils.inflateView.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldania.agendaplanner.R;

import app.calendar.ui.CommonUtils;

import java.util.List;

public final class ImageSliderAdapter extends RecyclerView.Adapter {

    /**
     * The list is held by reference; a null list makes getItemCount throw NullPointerException.
     */
    public List<Integer> images;

    public ImageSliderAdapter(List<Integer> images) {
        this.images = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateView(parent, R.layout.slider_item, parent, false);
        return new SliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SliderViewHolder sliderViewHolder = (SliderViewHolder) holder;
        // Each entry is unboxed for setImageResource, so a null entry throws NullPointerException.
        sliderViewHolder.imageView.setImageResource(images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public final class SliderViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public SliderViewHolder(View itemView) {
            super(itemView);
            // Found once per row, so binding only swaps the image.
            imageView = (ImageView) itemView.findViewById(R.id.imageView);

        }
    }

}
