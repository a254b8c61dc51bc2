/*
 * Binds each CategoriasDobles row to a two-cell card. MostrarCategoria either fills a cell with
 * the category's name and its image, which Glide fetches from the category image folder, or hides
 * the cell. Taps go to the listener registered through setOnItemClickListener, with one callback
 * per cell. Each callback passes the row's adapter position, not a category index, so the listener
 * works out which category was meant. The adapter keeps the list it was given, and getItemCount
 * follows that list's current size.
 */
package ar.com.dalnodex.j32.barilocheargentino.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.dalnodex.j32.barilocheargentino.Clases.Categorias;
import ar.com.dalnodex.j32.barilocheargentino.Clases.CategoriasDobles;
import ar.com.dalnodex.j32.barilocheargentino.Clases.DatosAPP;
import ar.com.dalnodex.j32.barilocheargentino.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Home screen rows, two categories each. The blank placeholder that fills the last row of an odd
 * count shows nothing and opens nothing.
 */
public class AdaptadorCategorias extends RecyclerView.Adapter<AdaptadorCategorias.CategoriasViewHolder> {

    private Context mContext;
    private ArrayList<CategoriasDobles> mCategoriasDobles;
    /**
     * Null until setOnItemClickListener is called; until then the view holder's null checks drop
     * every tap.
     */
    private AdaptadorCategorias.OnItemClickListener mListener;

    /**
     * OnItemClickPar fires for a row's first cell and OnItemClickImpar for its second, both with
     * the row position; in MainActivityTest row 0's second cell opens category 1 and row 1's first
     * cell opens category 2.
     */
    public interface OnItemClickListener{
        void OnItemClickPar(int posicion);
        void OnItemClickImpar(int posicion);
    }

    public AdaptadorCategorias(Context context, ArrayList<CategoriasDobles> categoriasDobles){
        mContext= context;
        mCategoriasDobles= categoriasDobles;
    }

    public void setOnItemClickListener(AdaptadorCategorias.OnItemClickListener listener){
        mListener=listener;
    }

    @NonNull
    @Override
    public CategoriasViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card itself; the parent is still
        // passed so the card's layout params are built for it.
        View view= LayoutInflater.from( mContext ).inflate( R.layout.cardview_categorias,parent,false );
        return new CategoriasViewHolder( view );
    }

    @Override
    public void onBindViewHolder(@NonNull CategoriasViewHolder holder, int position) {
        // Both cells are rebound every time because a recycled holder still shows the row it held
        // before.
        CategoriasDobles categoriasDobles= mCategoriasDobles.get( position );

        MostrarCategoria( categoriasDobles.getCategoria1(), holder.linearCategoria1, holder.tvCategoria1, holder.ivCategoria1 );
        MostrarCategoria( categoriasDobles.getCategoria2(), holder.linearCategoria2, holder.tvCategoria2, holder.ivCategoria2 );
    }

    private void MostrarCategoria(Categorias categoria, LinearLayout linearCategoria, TextView tvCategoria, ImageView ivCategoria){
        // The placeholder has an empty id: its cell stays in place, empty, so the row keeps its halves.
        if(categoria.get_id().length()==0){
            linearCategoria.setVisibility( View.INVISIBLE );
            return;
        }
        // Needed because holders are reused: a holder that last showed the placeholder would
        // otherwise keep this cell hidden for a real category.
        linearCategoria.setVisibility( View.VISIBLE );
        tvCategoria.setText( categoria.getNombre() );

        // The URL is the category image folder followed by the category's file name; centerCrop
        // fills the ImageView and trims the overflow.
        RequestOptions requestOptions= new RequestOptions();
        requestOptions.centerCrop();
        Glide.with( mContext ).load( DatosAPP.IMAGENES_CATEGORIAS+categoria.getImagen() ).apply( requestOptions ).into( ivCategoria );
    }

    @Override
    public int getItemCount() {
        return mCategoriasDobles.size();
    }

    /**
     * Inner rather than static so the click handlers read the adapter's mListener at tap time,
     * which lets a listener set after binding still get later taps.
     */
    public class CategoriasViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout linearCategoria1;
        public LinearLayout linearCategoria2;
        public TextView tvCategoria1;
        public TextView tvCategoria2;
        public ImageView ivCategoria1;
        public ImageView ivCategoria2;

        public CategoriasViewHolder(@NonNull View itemView) {
            super( itemView );

            linearCategoria1= itemView.findViewById( R.id.linearCategoria1 );
            linearCategoria2= itemView.findViewById( R.id.linearCategoria2 );
            tvCategoria1= itemView.findViewById( R.id.tvCategoria1 );
            tvCategoria2= itemView.findViewById( R.id.tvCategoria2 );
            ivCategoria1= itemView.findViewById( R.id.ivCategoria1 );
            ivCategoria2= itemView.findViewById( R.id.ivCategoria2 );

            linearCategoria1.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time because the row may have moved since binding; it is
                    // NO_POSITION while the row is being removed or before layout, and such taps
                    // are dropped.
                    int position= getAdapterPosition();
                    if(mListener != null && position != RecyclerView.NO_POSITION){
                        mListener.OnItemClickPar( position );
                    }
                }
            } );

            linearCategoria2.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position= getAdapterPosition();
                    // MostrarCategoria hides the blank second slot, which opens nothing if it is tapped anyway.
                    if(mListener != null && position != RecyclerView.NO_POSITION && v.getVisibility() == View.VISIBLE){
                        mListener.OnItemClickImpar( position );
                    }
                }
            } );
        }
    }

}
