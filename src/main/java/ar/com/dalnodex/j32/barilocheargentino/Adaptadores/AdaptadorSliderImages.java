/*
 * Feeds banner images to an auto image slider, loading each banner's image with Glide from the
 * banners image path. The list starts empty. renewItems replaces it whole, while addItem and
 * deleteItem change one entry at a time. Each of these three calls is followed by a full refresh.
 */
package ar.com.dalnodex.j32.barilocheargentino.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import ar.com.dalnodex.j32.barilocheargentino.Clases.Banners;
import ar.com.dalnodex.j32.barilocheargentino.Clases.DatosAPP;
import ar.com.dalnodex.j32.barilocheargentino.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdaptadorSliderImages extends SliderViewAdapter<AdaptadorSliderImages.SliderAdapterVH> {

    private Context mContext;
    /**
     * Starts empty, so getCount is 0 until items are given.
     */
    private List<Banners> mSliderItems = new ArrayList<>();
    private AdapterView.OnItemClickListener mListener;

    public interface OnItemClickListener{
        void OnItemClick(int position);
    }

    public AdaptadorSliderImages(Context context){
        this.mContext = context;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){ mListener = listener; }

    public void renewItems(List<Banners> sliderItems) {
        // Stores the given list itself, not a copy. Later addItem and deleteItem calls change that
        // same list.
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // Removes by index. An index outside the list makes List.remove throw
        // IndexOutOfBoundsException.
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(Banners sliderItem) {
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // With a null root, the layout_ attributes on the XML root view are not applied.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {
        Banners sliderItem = mSliderItems.get(position);

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter();

        // The request is tied to the item view, so the load follows that view's lifecycle.
        // fitCenter scales the banner to fit without cropping.
        Glide.with( viewHolder.itemView )
                .load( DatosAPP.IMAGENES_BANNERS+sliderItem.getImagen() )
                .apply(requestOptions)
                .into(viewHolder.imageViewBackground);

    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;
        ImageView imageGifContainer;
        TextView tvGameLevel;
        TextView tvNombre;
        TextView tvDistancia;

        /**
         * Only the background image view is looked up. It is the one view that onBindViewHolder
         * fills.
         */
        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            this.itemView=itemView;
        }
    }

}
