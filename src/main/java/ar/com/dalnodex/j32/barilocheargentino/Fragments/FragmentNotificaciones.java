/*
 * Shows the notifications list handed in through the "Notificaciones" argument in a vertical
 * RecyclerView, and opens a translucent dialog for a tapped item. The dialog shows either the
 * notification's text or its image, loaded by Glide, and an optional button that opens the
 * notification's link. When the toolbar menu is created, the fragment sets the bell icon at menu
 * index 2 to its plain drawable. It also saves the first notification's id in the
 * "barilocheargentino" preferences under "ultimaNotificacion". The host activity must implement
 * OnFragmentInteractionListener, or attaching throws.
 */
package ar.com.dalnodex.j32.barilocheargentino.Fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dalnodex.j32.barilocheargentino.Adaptadores.AdaptadorNotificaciones;
import ar.com.dalnodex.j32.barilocheargentino.Clases.DatosAPP;
import ar.com.dalnodex.j32.barilocheargentino.Clases.Notificaciones;
import ar.com.dalnodex.j32.barilocheargentino.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;

import java.net.HttpURLConnection;
import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentNotificaciones.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link FragmentNotificaciones#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentNotificaciones extends Fragment implements AdaptadorNotificaciones.OnItemClickListener {
    /**
     * Bundle keys used by newInstance to store the two strings and by onCreate to read them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private SwipeRefreshLayout swipeRefreshLayout;

    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private OnFragmentInteractionListener mListener;

    TextView tvTitulo;
    View view;
    Context context;
    ProgressDialog progressDialog;
    HttpURLConnection con;
    /**
     * Loaded once per view creation and reused for the header and every dialog opened from the
     * list.
     */
    Typeface Oswald;

    /**
     * The same list instance is given to the adapter, so an adapter position indexes straight into
     * it in OnItemClick.
     */
    ArrayList<Notificaciones> mNotificaciones;
    AdaptadorNotificaciones adaptador;
    RecyclerView my_recycler_view;
    /**
     * Kept in fields so the anonymous listeners and the show callback can reach them; each tap
     * replaces both with a new dialog.
     */
    Dialog dialog;
    View dialogView;

    /**
     * Captured in onCreateOptionsMenu; until then it is null, and ActualizarImagenNotificacion's
     * getItem call throws inside its try, so the exception is only logged.
     */
    private Menu menu;

    public FragmentNotificaciones() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentNotificaciones.
     */
    public static FragmentNotificaciones newInstance(String param1, String param2) {
        FragmentNotificaciones fragment = new FragmentNotificaciones();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the no-arg constructor, leaving
        // both strings null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_notificaciones, container, false);

        context = getContext();
        if (view != null) {
            tvTitulo = view.findViewById(R.id.tvTitulo);

            // If arguments exist but hold no "Notificaciones" entry, getSerializable returns null
            // and that null becomes the list.
            if (getArguments() != null) {
                mNotificaciones = (ArrayList<Notificaciones>) getArguments().getSerializable("Notificaciones");
            } else {
                mNotificaciones = new ArrayList<>();
            }

            my_recycler_view = view.findViewById(R.id.my_recycler_view);
            // Reads Oswald.ttf from the APK assets each time the view is created.
            Oswald = Typeface.createFromAsset(context.getAssets(), "Oswald.ttf");
            tvTitulo.setTypeface(Oswald);

            tvTitulo.setText("NOTIFICACIONES");

            adaptador = new AdaptadorNotificaciones(getContext(), mNotificaciones);
            // Tells RecyclerView its own size does not change with adapter contents, so item
            // changes skip a full relayout.
            my_recycler_view.setHasFixedSize(true);
            my_recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
            my_recycler_view.setAdapter(adaptador);

            // Item taps come back to OnItemClick with the tapped position.
            adaptador.setOnItemClickListener(this);

        }
        // Without this the framework never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);

        return view;
    }

    /**
     * Forwards to the host activity only while attached; after onDetach this does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.menu = menu;
        Log.e("CreateOptionMenu", "Vine al menu");
        // Viewing the list counts as seeing the notifications, so the plain icon (value 0) is set.
        ActualizarImagenNotificacion(0);

        // For a null or empty list the stored "ultimaNotificacion" keeps its previous value;
        // commit writes the preference synchronously.
        if (mNotificaciones != null && mNotificaciones.size() != 0) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("barilocheargentino", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("ultimaNotificacion", mNotificaciones.get(0).get_id());
            editor.commit();
        }

    }

    @Override
    public void OnItemClick(int posicion) {
        // posicion is the adapter position, so it indexes the same list the adapter was built
        // with.
        MostrarImagen(mNotificaciones.get(posicion), Oswald);
    }

    private void MostrarImagen(final Notificaciones notificacion, Typeface Oswald) {
        dialogView = View.inflate(getContext(), R.layout.alertdialog_notificacion, null);
        // requestWindowFeature must run before setContentView, because Android rejects window
        // features once content has been added.
        dialog = new Dialog(getContext(), R.style.Theme_Dialog_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        // These RequestOptions mutate in place, so the single instance carries fit-center scaling
        // and disabled disk and memory caches; each open downloads the image again.
        RequestOptions options = new RequestOptions();
        options.fitCenter();
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.skipMemoryCache(true);

        PhotoView photoView = dialog.findViewById(R.id.photoView);
        ImageView ivVolver = dialog.findViewById(R.id.ivVolverDialog);
        Button btnAccion = dialog.findViewById(R.id.btnAccion);

        TextView tvTexto = dialog.findViewById(R.id.tvTexto);
        // This local shadows the field of the same name and refers to the dialog's title view.
        TextView tvTitulo = dialog.findViewById(R.id.tvTitulo);

        tvTexto.setTypeface(Oswald);
        tvTitulo.setTypeface(Oswald);
        tvTexto.setText(notificacion.getTexto());

        tvTitulo.setText(notificacion.getTitulo());

        // The button is made visible only for a non-empty link; its label is still set below even
        // when it stays hidden.
        if (notificacion.getLink().length() != 0) {
            btnAccion.setVisibility(View.VISIBLE);
        }

        btnAccion.setText(notificacion.getButton_text());

        ivVolver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnAccion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW hands the parsed link to whatever app on the device handles that URI
                // scheme.
                Uri uri = Uri.parse(notificacion.getLink());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // Text and image are exclusive: a non-empty text hides the PhotoView, and an empty text ""
        // shows the image instead.
        if (notificacion.getTexto().length() != 0) {
            tvTexto.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
        } else {
            tvTexto.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
        }

        // The URL is the DatosAPP.IMAGENES_NOTIFICACIONES prefix joined with the notification's
        // image name; the load runs even when the PhotoView is hidden.
        Glide.with(this)
                .load(DatosAPP.IMAGENES_NOTIFICACIONES + notificacion.getImagen())
                .apply(options)
                .into(photoView);

        // The reveal starts from the show callback; null is passed for the dialog because the
        // opening branch never uses it.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                revealShow(dialogView, true, null);
            }
        });

        // A transparent window background lets the layout's own shape show; the window spans the
        // full width and wraps its content height.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * b true grows a circular reveal from the view's centre; b false shrinks it and then dismisses
     * the given dialog, which must be non-null in that case.
     */
    private void revealShow(View dialogView, boolean b, final Dialog dialog) {
        final View view = dialogView.findViewById(R.id.reveal_view);

        int w = view.getWidth();
        int h = view.getHeight();

        // Radius is half the diagonal, reaching the corners from the centre; integer division
        // applies before the root, e.g. w=1080, h=600 gives sqrt(291600+90000) ≈ 617.7.
        float maxRadius = (float) Math.sqrt((w * w / 4) + (h * h / 4));

        if (b) {
            Animator revealAnimator = ViewAnimationUtils.createCircularReveal(view, w / 2, h / 2, 0, maxRadius);

            revealAnimator.setDuration(700);
            // The view is made visible before the animator starts so the growing circle is drawn.
            view.setVisibility(View.VISIBLE);
            revealAnimator.start();
        } else {

            Animator anim = ViewAnimationUtils.createCircularReveal(view, w / 2, h / 2, maxRadius, 0);

            // After the shrink ends the dialog is dismissed and the view hidden again.
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    dialog.dismiss();
                    view.setVisibility(View.INVISIBLE);
                }
            });
            anim.start();
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Non-zero valor sets the filled icon and zero the plain one on the third menu item; valor is
     * unboxed before either try, so it must not be null.
     */
    public void ActualizarImagenNotificacion(Integer valor) {
        if (valor != 0) {
            try {
                menu.getItem(2).setIcon(getResources().getDrawable(R.drawable.toolbar_notif_lleno));
            } catch (Exception ex) {
                Log.e("Exeption", ex.getMessage());
            }
        } else {
            try {
                menu.getItem(2).setIcon(getResources().getDrawable(R.drawable.toolbar_notif));
            } catch (Exception ex) {
                Log.e("Exeption", ex.getMessage());
            }
        }
    }

}
