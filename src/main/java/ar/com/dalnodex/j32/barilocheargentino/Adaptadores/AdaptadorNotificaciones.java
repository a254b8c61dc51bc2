/*
 * Lists notifications as cards that show a title plus either the text or, when the text is empty,
 * an image. The image comes from the notifications image path. A click on a card is passed to the
 * listener set with setOnItemClickListener, together with the card's current adapter position.
 * With no listener set, clicks do nothing. A card slides up only when its position is further down
 * than any bound before.
 */
package ar.com.dalnodex.j32.barilocheargentino.Adaptadores;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.dalnodex.j32.barilocheargentino.Clases.DatosAPP;
import ar.com.dalnodex.j32.barilocheargentino.Clases.Notificaciones;
import ar.com.dalnodex.j32.barilocheargentino.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class AdaptadorNotificaciones extends RecyclerView.Adapter<AdaptadorNotificaciones.NotifiacionesViewHolder> {
    /**
     * Highest position bound so far. It starts at -1 so that position 0 animates.
     */
    int lastPosition = -1;
    private Context mContext;
    private ArrayList<Notificaciones> mNotificaciones;
    /**
     * Null until setOnItemClickListener is called. The click handler checks for null before each
     * use.
     */
    private AdaptadorNotificaciones.OnItemClickListener mListener;

    public interface OnItemClickListener{
        void OnItemClick(int position);
    }

    /**
     * Keeps the caller's list itself and never changes it.
     */
    public AdaptadorNotificaciones(Context context, ArrayList <Notificaciones> notificaciones){
        mContext= context;
        mNotificaciones=notificaciones;
    }

    public void setOnItemClickListener(AdaptadorNotificaciones.OnItemClickListener listener){
        mListener=listener;
    }

    @NonNull
    @Override
    public NotifiacionesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from( mContext ).inflate( R.layout.cardview_notificaciones,parent,false );
        return new NotifiacionesViewHolder( view );
    }



    @Override
    public void onBindViewHolder(@NonNull NotifiacionesViewHolder holder, int position) {
        Typeface tf_oswald= Typeface.createFromAsset(mContext.getAssets(),"Oswald.ttf" );

        Notificaciones notificacionesActual= mNotificaciones.get(position);

        String titulo= notificacionesActual.getTitulo();
        String texto= notificacionesActual.getTexto();
        String imagen= notificacionesActual.getImagen();

        holder.tvTitulo.setText( titulo );
        holder.tvTexto.setText( texto );

        // Both branches set both views, so a rebound holder never keeps the visibility from its
        // last item.
        if(texto.length()!=0){
            holder.tvTexto.setVisibility( View.VISIBLE );
            holder.ivImagen.setVisibility( View.GONE );
        }else{
            holder.tvTexto.setVisibility( View.GONE );
            holder.ivImagen.setVisibility( View.VISIBLE );
        }

        RequestOptions requestOptions= new RequestOptions();
        requestOptions.fitCenter();

        // The image is requested even when hidden. fitCenter scales it to fit inside the view
        // without cropping.
        Glide.with( mContext ).load( DatosAPP.IMAGENES_NOTIFICACIONES+imagen ).apply( requestOptions ).into( holder.ivImagen );

        holder.tvTitulo.setTypeface( tf_oswald );
        holder.tvTexto.setTypeface( tf_oswald );

        // Scrolling back to lower positions plays no animation.
        if( position > lastPosition){
            Animation animation= AnimationUtils.loadAnimation( mContext,R.anim.up_from_bottom );
            holder.itemView.startAnimation( animation );
            lastPosition=position;
        }
    }

    @Override
    public int getItemCount() {
        return mNotificaciones.size();
    }

    /**
     * Each position gets its own view type, so a holder is reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class NotifiacionesViewHolder extends RecyclerView.ViewHolder{

        public TextView tvTitulo;
        public TextView tvTexto;
        public ImageView ivImagen;

        public NotifiacionesViewHolder(@NonNull View itemView) {
            super( itemView );

            tvTitulo= itemView.findViewById( R.id.tvTitulo );
            tvTexto=itemView.findViewById( R.id.tvTexto );
            ivImagen=itemView.findViewById( R.id.ivImagen );

            // The handler is attached once per holder. It reads the position at click time, so it
            // reflects moves since binding. It skips NO_POSITION, which is what RecyclerView
            // reports while the item is removed or its position is not yet known.
            itemView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        int position= getAdapterPosition();
                        if(position != RecyclerView.NO_POSITION ){
                            mListener.OnItemClick( position );
                        }
                    }
                }
            } );

        }
    }

}
