/*
 * Shows a list of menu categories as cards, and builds each card's body in code at bind time. The
 * body has an optional description, then each subcategory as a heading followed by its linked
 * products with name, price and optional description, then an optional closing note. The adapter
 * shows the caller's list directly and keeps a copy taken at construction. filtrar rebuilds the
 * shown list from that copy and then asks for a full refresh. A card animates in only when its
 * position is further down than any bound before.
 */
package ar.com.dalnodex.j32.barilocheargentino.Adaptadores;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.dalnodex.j32.barilocheargentino.Clases.DatosAPP;
import ar.com.dalnodex.j32.barilocheargentino.Clases.HojaMenu;
import ar.com.dalnodex.j32.barilocheargentino.Clases.Productos;
import ar.com.dalnodex.j32.barilocheargentino.Clases.Subcategorias;
import ar.com.dalnodex.j32.barilocheargentino.R;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class AdaptadorHojaMenu extends RecyclerView.Adapter<AdaptadorHojaMenu.HojaMenuViewHolder> {

    /**
     * Highest position bound so far. It starts at -1 so that position 0 also counts as new and
     * animates.
     */
    int lastPosition = -1;
    private Context mContext;
    /**
     * The caller's own list, shown as is. filtrar clears and refills it in place, so the caller
     * sees it change too.
     */
    private ArrayList<HojaMenu> mHojaMenu;
    /**
     * Snapshot of the items at construction and the full set that filtrar searches. Items added to
     * the caller's list later are not in it, so the next filtrar drops them.
     */
    private ArrayList<HojaMenu> mHojaMenuCopia = new ArrayList<>();

    public AdaptadorHojaMenu(Context context, ArrayList<HojaMenu> hojaMenu) {
        this.mContext = context;
        this.mHojaMenu = hojaMenu;
        this.mHojaMenuCopia.addAll(hojaMenu);
    }

    @NonNull
    @Override
    public AdaptadorHojaMenu.HojaMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false applies the parent's layout params
        // without adding the view, because RecyclerView adds it itself.
        View view = LayoutInflater.from( mContext ).inflate( R.layout.cardview_hoja_menu,parent,false );
        return new AdaptadorHojaMenu.HojaMenuViewHolder(view);
    }

    /**
     * Matching ignores case because both sides are upper-cased. A category is kept if its name
     * contains the text, or else if a subcategory name, product name or product description does.
     * For example, filter "soda" keeps a category "Bebidas" that has a subcategory and a product
     * named "Soda", because "SODA" contains "SODA". Kept items stay in their original order.
     */
    public void filtrar(String filtro){
        mHojaMenu.clear();

        // An empty filter restores every item from the copy.
        if(filtro.length() == 0){
            mHojaMenu.addAll( mHojaMenuCopia );
        }else {
            for(HojaMenu hojaMenu: mHojaMenuCopia){
                if(hojaMenu.getNombreCategoria().toUpperCase().contains( filtro.toUpperCase() )){
                    mHojaMenu.add( hojaMenu );
                }
                else{
                    Boolean filtrar=false;
                    // Products are examined only inside this loop, each time a subcategory fails
                    // to match. So a category with no subcategories can match only by its own
                    // name.
                    for(Subcategorias subcategorias:hojaMenu.getSubcategorias()){
                        if(subcategorias.getNombreSubcategoria().toUpperCase().contains( filtro.toUpperCase() )){
                            filtrar=true;
                            break;
                        }
                        else{
                            for(Productos productos:hojaMenu.getProductos()){
                                if(productos.getNombreProducto().toUpperCase().contains( filtro.toUpperCase() ) || productos.getDescripcionProducto().toUpperCase().contains( filtro.toUpperCase() )){
                                    filtrar=true;
                                    // This break leaves only the product loop. The subcategory
                                    // loop goes on, but filtrar stays true once set, so the
                                    // category is still added.
                                    break;
                                }
                            }
                        }
                    }
                    if(filtrar){
                        mHojaMenu.add( hojaMenu );
                    }
                }
            }
        }

        // Any item may have been removed or restored, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    /**
     * Fills one card. It sets the name and image, clears the body, then appends rows in a fixed
     * order: description, subcategories with their products, and closing note.
     */
    @Override
    public void onBindViewHolder(@NonNull final HojaMenuViewHolder holder, int position) {

        // The font file is loaded from assets again on every bind.
        Typeface tf_oswald= Typeface.createFromAsset( mContext.getAssets(),"Oswald.ttf" );

        HojaMenu hojaMenuActual = mHojaMenu.get( position );
        String nombreCategoria = hojaMenuActual.getNombreCategoria();
        String imagenCategoria = hojaMenuActual.getImagenCategoria();
        ArrayList<Subcategorias> arrayListSubcategorias = hojaMenuActual.getSubcategorias();
        ArrayList<Productos> arrayListProductos = hojaMenuActual.getProductos();

        holder.tvNombreCategoria.setText(nombreCategoria);
        holder.tvNombreCategoria.setTypeface( tf_oswald, Typeface.BOLD );

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        // The URL is the category image base path with the item's image name appended. centerCrop
        // fills the view and crops any overflow, and slide_in_left plays as the image appears.
        Glide.with( mContext ).load( DatosAPP.IMAGENES_CATEGORIAS+imagenCategoria ).apply( requestOptions )
                .transition( GenericTransitionOptions.with( R.anim.slide_in_left ) )
                .into( holder.ivCategoria );

        // Rows from an earlier bind of this holder are removed first. Without this, rows would
        // pile up each time the holder is rebound.
        if(holder.linearObjetos.getChildCount()>0){
            holder.linearObjetos.removeAllViews();
        }

        // An empty category description adds no row.
        if(hojaMenuActual.getDescripcionCategoria().length()!=0){
            LinearLayout linearLayoutDescripcion= new LinearLayout( mContext );
            linearLayoutDescripcion.setOrientation( LinearLayout.VERTICAL );
            linearLayoutDescripcion.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
            linearLayoutDescripcion.setPadding(5,5,5,0);
            linearLayoutDescripcion.setGravity( Gravity.START );
            TextView tvDescripcion = new TextView( mContext );
            tvDescripcion.setText(hojaMenuActual.getDescripcionCategoria());
            tvDescripcion.setTextSize( 15 );
            tvDescripcion.setTextColor( ResourcesCompat.getColor(mContext.getResources(),R.color.primary, null) );
            LinearLayout.LayoutParams layoutParamsDescripcion= new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT );
            layoutParamsDescripcion.weight=1;
            layoutParamsDescripcion.gravity=Gravity.BOTTOM | Gravity.START;
            tvDescripcion.setLayoutParams( layoutParamsDescripcion );
            tvDescripcion.setGravity( Gravity.CENTER_VERTICAL | Gravity.START );
            tvDescripcion.setTypeface( tf_oswald );

            linearLayoutDescripcion.addView( tvDescripcion );
            holder.linearObjetos.addView( linearLayoutDescripcion );

        }

        // Each subcategory adds an upper-cased heading, then every product whose subcategory id
        // equals its id, in list order. A product whose id matches no subcategory is not shown.
        // The scan runs over every product for each subcategory.
        for(Subcategorias subcategoria:arrayListSubcategorias){

            TextView textViewSubcategoria= new TextView( mContext );
            textViewSubcategoria.setText( subcategoria.getNombreSubcategoria().toUpperCase() );

            textViewSubcategoria.setTextSize( 22);
            textViewSubcategoria.setTextColor( ResourcesCompat.getColor(mContext.getResources(),R.color.primary, null) );
            textViewSubcategoria.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
            textViewSubcategoria.setPadding( 0,5,0,5 );
            textViewSubcategoria.setTypeface( tf_oswald, Typeface.BOLD );

            holder.linearObjetos.addView( textViewSubcategoria);

            for(Productos producto:arrayListProductos){

                if(producto.getId_subcategoria().equals( subcategoria.get_id() )){

                    LinearLayout linearLayoutProducto= new LinearLayout( mContext );
                    linearLayoutProducto.setOrientation( LinearLayout.HORIZONTAL );
                    linearLayoutProducto.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
                    linearLayoutProducto.setPadding(5,3,1,3);

                    TextView textViewProducto= new TextView( mContext );
                    // The two leading spaces indent the product name under its heading.
                    textViewProducto.setText( "  "+producto.getNombreProducto() );
                    textViewProducto.setTextSize( 15 );
                    textViewProducto.setTextColor(ResourcesCompat.getColor( mContext.getResources(), R.color.primary, null ) );
                    LinearLayout.LayoutParams layoutParamsNombre= new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT );
                    layoutParamsNombre.gravity=Gravity.START;
                    textViewProducto.setLayoutParams(  layoutParamsNombre );
                    textViewProducto.setGravity( Gravity.START );
                    textViewProducto.setTypeface( tf_oswald );

                    TextView totalProducto= new TextView( mContext );
                    // The currency value is followed directly by the price with no separator, so
                    // "$" and 150 give "$150".
                    totalProducto.setText( producto.getMoneda()+producto.getPrecio() );
                    totalProducto.setTextSize( 15);
                    totalProducto.setTextColor(ResourcesCompat.getColor( mContext.getResources(), R.color.primary, null ) );
                    LinearLayout.LayoutParams layoutParamsPrecio= new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT );
                    layoutParamsNombre.weight=1;
                    layoutParamsNombre.gravity=Gravity.BOTTOM | Gravity.END;
                    totalProducto.setLayoutParams( layoutParamsPrecio );
                    totalProducto.setGravity( Gravity.CENTER_VERTICAL | Gravity.END );
                    totalProducto.setTypeface( tf_oswald );

                    linearLayoutProducto.addView( textViewProducto );
                    linearLayoutProducto.addView( totalProducto );

                    holder.linearObjetos.addView( linearLayoutProducto );

                    // A product's description row is added only when it is not empty, right below
                    // that product's row.
                    if(producto.getDescripcionProducto().length()!=0){
                        LinearLayout linearLayoutProductoDescripcion= new LinearLayout( mContext );
                        linearLayoutProductoDescripcion.setOrientation( LinearLayout.VERTICAL );
                        linearLayoutProductoDescripcion.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
                        linearLayoutProductoDescripcion.setPadding(5,3,5,3);
                        linearLayoutProductoDescripcion.setGravity( Gravity.START );
                        TextView tvDescProducto = new TextView( mContext );
                        tvDescProducto.setText(producto.getDescripcionProducto());
                        tvDescProducto.setTextSize( 13 );
                        tvDescProducto.setTextColor( ResourcesCompat.getColor(mContext.getResources(),R.color.primary, null) );
                        LinearLayout.LayoutParams layoutParamsDescProducto= new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT );
                        layoutParamsDescProducto.weight=1;
                        layoutParamsDescProducto.setMarginStart( 10 );
                        layoutParamsDescProducto.gravity=Gravity.CENTER_VERTICAL | Gravity.START;
                        tvDescProducto.setLayoutParams( layoutParamsDescProducto );
                        tvDescProducto.setGravity( Gravity.CENTER_VERTICAL | Gravity.START );
                        tvDescProducto.setTypeface( tf_oswald );

                        linearLayoutProductoDescripcion.addView( tvDescProducto );
                        holder.linearObjetos.addView( linearLayoutProductoDescripcion );
                    }

                }
            }


        }

        // The closing note is small, end-aligned text added last. It is skipped when empty.
        if(hojaMenuActual.getAclaracionCateogoria().length()!=0){
            LinearLayout linearLayoutAclaracion= new LinearLayout( mContext );
            linearLayoutAclaracion.setOrientation( LinearLayout.VERTICAL );
            linearLayoutAclaracion.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
            linearLayoutAclaracion.setPadding(5,5,5,0);
            linearLayoutAclaracion.setGravity( Gravity.END );
            TextView tvAclaracion = new TextView( mContext );
            tvAclaracion.setText(hojaMenuActual.getAclaracionCateogoria());
            tvAclaracion.setTextSize( 10 );
            tvAclaracion.setTextColor( ResourcesCompat.getColor(mContext.getResources(),R.color.primary, null) );
            LinearLayout.LayoutParams layoutParamsAclaracion= new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT );
            layoutParamsAclaracion.weight=1;
            layoutParamsAclaracion.gravity=Gravity.BOTTOM | Gravity.END;
            tvAclaracion.setLayoutParams( layoutParamsAclaracion );
            tvAclaracion.setGravity( Gravity.CENTER_VERTICAL | Gravity.END );
            tvAclaracion.setTypeface( tf_oswald );

            linearLayoutAclaracion.addView( tvAclaracion );
            holder.linearObjetos.addView( linearLayoutAclaracion );

        }

        // Scrolling back to lower positions plays nothing. filtrar does not reset lastPosition, so
        // after filtering, positions up to the earlier highest do not animate.
        if( position > lastPosition){//Solo se anima la primera vez que aparece cada posicion
            Animation animationEnter= AnimationUtils.loadAnimation( mContext,R.anim.aparecer );
            holder.itemView.startAnimation( animationEnter );
            lastPosition=position;
        }
    }

    private void CambiarPublicidadCadaMinuto(){
        final Handler handler = new Handler();
        final Runnable r = new Runnable(){

            @Override
            public void run() {
                handler.postDelayed(this, 10*1000);
            }
        };
        handler.postDelayed(r, 10*1000);
    }

    @Override
    public int getItemCount() {
        return mHojaMenu.size();
    }

    /**
     * Each position is its own view type. So RecyclerView reuses a holder only for the same
     * position, and onCreateViewHolder runs for each newly seen position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class HojaMenuViewHolder extends RecyclerView.ViewHolder{

        public TextView tvNombreCategoria;
        public ImageView ivCategoria;
        /**
         * Container that onBindViewHolder empties and refills with the generated rows.
         */
        public LinearLayout linearObjetos;

        public HojaMenuViewHolder (@NonNull View itemView){
            super(itemView);

            tvNombreCategoria=itemView.findViewById( R.id.tvNombreCategoria );
            ivCategoria=itemView.findViewById( R.id.ivCategoria );
            linearObjetos=itemView.findViewById( R.id.linearObjetos );
        }
    }

}
