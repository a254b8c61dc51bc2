/*
 * Builds the app's home screen from a DatosComercio object in the "DatosComercio" argument.
 * Categories are paired two per row for a RecyclerView, banners feed an auto-cycling slider, and
 * each category gets a HojaMenu with its subcategories and their products, matched by id. A tapped
 * category opens FragmentMenu with the whole HojaMenu list and the category's index; the
 * notifications toolbar item opens FragmentNotificaciones. The refresh item downloads fresh data
 * in JsonTask. Its result replaces the argument, and detaching then reattaching the fragment
 * reruns onCreateView on it. The fragment is also Parcelable, writing the HojaMenu list and both
 * parameter strings.
 */
package ar.com.dalnodex.j32.barilocheargentino.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.dalnodex.j32.barilocheargentino.Adaptadores.AdaptadorCategorias;
import ar.com.dalnodex.j32.barilocheargentino.Adaptadores.AdaptadorSliderImages;
import ar.com.dalnodex.j32.barilocheargentino.Clases.Banners;
import ar.com.dalnodex.j32.barilocheargentino.Clases.Categorias;
import ar.com.dalnodex.j32.barilocheargentino.Clases.CategoriasDobles;
import ar.com.dalnodex.j32.barilocheargentino.Clases.DatosAPP;
import ar.com.dalnodex.j32.barilocheargentino.Clases.DatosComercio;
import ar.com.dalnodex.j32.barilocheargentino.Clases.HojaMenu;
import ar.com.dalnodex.j32.barilocheargentino.Clases.Notificaciones;
import ar.com.dalnodex.j32.barilocheargentino.Clases.Productos;
import ar.com.dalnodex.j32.barilocheargentino.Clases.Subcategorias;
import ar.com.dalnodex.j32.barilocheargentino.GsonParser.GsonDatosComercioParser;
import ar.com.dalnodex.j32.barilocheargentino.R;

import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FragmentPrincipal extends Fragment implements AdaptadorCategorias.OnItemClickListener, Parcelable {
    /**
     * Bundle keys shared by newInstance and onCreate for the two parameter strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    Context context;
    ProgressDialog progressDialog;
    ImageView ivBannerSuperior;
    SliderView imageSlider;
    /**
     * Assigned on JsonTask's worker thread and disconnected there in finally.
     */
    HttpURLConnection con;
    View view;
    RecyclerView my_recycler_view;
    LinearLayout linearOver;

    private Menu menu;

    /**
     * Taken from the current DatosComercio and passed to the notifications screen; null until data
     * has been loaded.
     */
    ArrayList<Notificaciones> mNotificaciones;

    AdaptadorSliderImages adapter;
    AdaptadorCategorias adaptadorCategorias;

    ArrayList<Banners> mListaBanners;
    ArrayList<Categorias> mListaCategorias;
    /**
     * One entry per category, in the same order as mListaCategorias, so a category index is also
     * an index here.
     */
    ArrayList<HojaMenu> mHojasMenu = new ArrayList<>();

    private OnFragmentInteractionListener mListener;

    /**
     * Rebuilds the fragment through the Parcel constructor, which reads the list, then param1,
     * then param2, the order writeToParcel writes them.
     */
    public static final Creator<FragmentPrincipal> CREATOR = new Creator<FragmentPrincipal>() {
        @Override
        public FragmentPrincipal createFromParcel(Parcel in) {
            return new FragmentPrincipal(in);
        }

        @Override
        public FragmentPrincipal[] newArray(int size) {
            return new FragmentPrincipal[size];
        }
    };

    public FragmentPrincipal() {
    }

    protected FragmentPrincipal(Parcel in) {
        mHojasMenu = in.createTypedArrayList(HojaMenu.CREATOR);
        mParam1 = in.readString();
        mParam2 = in.readString();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentPrincipal.
     */
    public static FragmentPrincipal newInstance(String param1, String param2) {
        FragmentPrincipal fragment = new FragmentPrincipal();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_principal, container, false);

        context = getContext();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("barilocheargentino", Context.MODE_PRIVATE);

        if (view != null) {
            my_recycler_view = view.findViewById(R.id.my_recycler_view);
            imageSlider = view.findViewById(R.id.imageSlider);
            linearOver = view.findViewById(R.id.linearOver);
            // onCreateView runs again on each reattach and back-stack return; clearing first stops
            // the sheets from piling up across rebuilds.
            mHojasMenu.clear();

            DatosComercio datosComercio = null;

            if (getArguments() != null) {
                datosComercio = (DatosComercio) getArguments().getSerializable("DatosComercio");
            }

            // Without a DatosComercio the whole block is skipped, leaving the list empty and
            // neither the slider nor the RecyclerView configured.
            if (datosComercio != null) {
                mListaBanners = datosComercio.getBanners();
                mListaCategorias = datosComercio.getCategorias();

                ArrayList<CategoriasDobles> categoriasDoblesArrayList = new ArrayList<>();
                Categorias categoria1;
                Categorias categoria2;

                // Only even indices start a row, holding categories i and i+1; with 5 categories
                // the rows are (0,1), (2,3) and (4, blank).
                for (int i = 0; i < mListaCategorias.size(); i++) {
                    // Fresh placeholders with empty strings each pass; only an odd final category
                    // keeps the blank second slot.
                    categoria1 = new Categorias("", "", "", "", "", "", "");
                    categoria2 = new Categorias("", "", "", "", "", "", "");

                    if (i % 2 == 0) {
                        categoria1 = mListaCategorias.get(i);

                        if (i + 1 < mListaCategorias.size()) {
                            categoria2 = mListaCategorias.get(i + 1);
                        }

                        categoriasDoblesArrayList.add(new CategoriasDobles(categoria1, categoria2));
                    }
                }

                adaptadorCategorias = new AdaptadorCategorias(getContext(), categoriasDoblesArrayList);
                mNotificaciones = datosComercio.getNotificaciones();

                my_recycler_view.setHasFixedSize(true);
                my_recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
                my_recycler_view.setAdapter(adaptadorCategorias);

                adaptadorCategorias.setOnItemClickListener(this);

                // START SLIDER
                adapter = new AdaptadorSliderImages(getContext());

                // The adapter is attached and auto-cycling configured before renewItems fills it
                // with banners.
                imageSlider.setSliderAdapter(adapter);

                imageSlider.setIndicatorAnimation(IndicatorAnimations.SCALE_DOWN);
                imageSlider.setSliderTransformAnimation(SliderAnimations.ZOOMOUTTRANSFORMATION);
                imageSlider.setAutoCycleDirection(0);

                imageSlider.setIndicatorSelectedColor(Color.WHITE);
                imageSlider.setIndicatorUnselectedColor(Color.BLACK);

                // The slider advances every 6 seconds.
                imageSlider.setScrollTimeInSec(6); //set scroll delay in seconds :

                imageSlider.startAutoCycle();

                adapter.renewItems(mListaBanners);

                // PARA RELLENAR EL OBJETO HOJA MENU

                for (int i = 0; i < mListaCategorias.size(); i++) {

                    Categorias categoria = mListaCategorias.get(i);

                    ArrayList<Subcategorias> mSubcategorias = new ArrayList<>(); //subcategorias de la categoría
                    ArrayList<Productos> mProductos = new ArrayList<>(); //productos de la categoría

                    for (Subcategorias mSubcat : datosComercio.getSubcategorias()) { //Solo las subcategorías que pertenecen a esta categoría
                        if (mSubcat.getId_categoria().equals(categoria.get_id())) {
                            mSubcategorias.add(mSubcat);

                            //Cuando he encontrado alguna sub
                            for (Productos mElementos : datosComercio.getProductos()) { //Por cada producto de la subcategoría
                                if (mElementos.getId_subcategoria().equals(mSubcat.get_id())) {
                                    mProductos.add(mElementos);
                                }
                            }
                        }
                    }

                    //Crea la hoja de menú de la categoría
                    HojaMenu hojaMenu = new HojaMenu(categoria.getImagen(), categoria.getNombre(), categoria.getDescripcion(), categoria.getAclaracion(), mSubcategorias, mProductos);
                    // Appending in category order keeps HojaMenu index equal to category index,
                    // which the item-click handlers rely on.
                    mHojasMenu.add(hojaMenu);

                }
                // TERMINA DE COMPLETAR EL OBJETO
            }
        }
        // Needed so this fragment receives onOptionsItemSelected for the toolbar items.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actualizar) {
            DescargarDatos();
            return true;
        }
        if (item.getItemId() == R.id.notificaciones) {
            Bundle bundle = new Bundle();
            // A null list is replaced by an empty one, so FragmentNotificaciones always receives a
            // list under this key.
            bundle.putSerializable("Notificaciones", mNotificaciones != null ? mNotificaciones : new ArrayList<Notificaciones>());

            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Enter, exit, pop-enter and pop-exit animations, in that argument order.
            fragmentTransaction.setCustomAnimations(R.anim.left_in, R.anim.left_out, R.anim.rigth_out, R.anim.rigth_in);
            Fragment fragment = new FragmentNotificaciones();
            fragmentTransaction.replace(R.id.contenedor, fragment);
            // commit only schedules the transaction, so the arguments set on the next line are in
            // place before the new fragment reads them; the back stack entry lets back return
            // here.
            fragmentTransaction.addToBackStack("FragmentNotificaciones").commit();
            fragment.setArguments(bundle);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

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
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order.
        dest.writeTypedList(mHojasMenu);
        dest.writeString(mParam1);
        dest.writeString(mParam2);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void OnItemClickPar(int posicion) {
        Bundle bundle = new Bundle();
        bundle.putInt("posicionCategoria", posicion + posicion);
        // The whole list goes to FragmentMenu, which is given the category index to pick its
        // sheet.
        bundle.putSerializable("HojaMenu", mHojasMenu);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.left_in, R.anim.left_out, R.anim.rigth_out, R.anim.rigth_in);
        Fragment fragment = new FragmentMenu();
        fragmentTransaction.replace(R.id.contenedor, fragment);
        fragmentTransaction.addToBackStack("FragmentMenu").commit();
        fragment.setArguments(bundle);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("barilocheargentino", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Records "FragmentRubros" under "fragmentoActual"; commit writes it synchronously.
        editor.putString("fragmentoActual", "FragmentRubros");
        editor.commit();
    }

    @Override
    public void OnItemClickImpar(int posicion) {
        Bundle bundle = new Bundle();
        // The right item of a row is category 2*posicion+1; row 2 opens category 5.
        bundle.putInt("posicionCategoria", posicion + posicion + 1);
        bundle.putSerializable("HojaMenu", mHojasMenu);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.left_in, R.anim.left_out, R.anim.rigth_out, R.anim.rigth_in);
        Fragment fragment = new FragmentMenu();
        fragmentTransaction.replace(R.id.contenedor, fragment);
        fragmentTransaction.addToBackStack("FragmentMenu").commit();
        fragment.setArguments(bundle);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("barilocheargentino", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("fragmentoActual", "FragmentRubros");
        editor.commit();
    }

    /**
     * The progress dialog is shown before the network check; on the offline path it stays up, and
     * setCancelable(true) lets the user close it with back.
     */
    public void DescargarDatos() {
        progressDialog = new ProgressDialog(getContext());
        // show runs first so the dialog has built its own content, which setContentView then
        // replaces with the custom layout.
        progressDialog.show();
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(true);

        try {
            ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = connec.getActiveNetworkInfo();
            // The download starts only with an active connected network; otherwise a Toast "Error"
            // is shown.
            if (ni != null && ni.isConnected()) {
                URL url = new URL(DatosAPP.DATOS_COMERCIO);
                new JsonTask().execute(url);
            } else {
                Toast.makeText(getContext(), "Error", Toast.LENGTH_LONG).show();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the UI thread, where the view
     * and dialog are touched.
     */
    public class JsonTask extends AsyncTask<URL, Void, List<DatosComercio>> {

        @Override
        protected List<DatosComercio> doInBackground(URL... urls) {
            BufferedInputStream flujo = null;

            GsonDatosComercioParser parser;

            List<DatosComercio> resultado = null;

            try {
                con = (HttpURLConnection) urls[0].openConnection();

                // Gives up after 15 s waiting to connect or 10 s waiting for data.
                con.setConnectTimeout(15000);
                con.setReadTimeout(10000);
                con.setRequestProperty("Authorization", DatosAPP.AUTORIZATION);

                // getResponseCode sends the request and blocks until the status line arrives.
                int dato = con.getResponseCode();
                Log.e("Coordinacion", "Cod conec: " + dato);

                // Only HTTP 200 is parsed; any other code leaves resultado null, which
                // onPostExecute reports with a Toast.
                if (dato == HttpURLConnection.HTTP_OK) {
                    Log.e("Coordinacion", "Cod conec: " + dato);

                    flujo = new BufferedInputStream(con.getInputStream());
                    parser = new GsonDatosComercioParser();
                    resultado = parser.leerFlujoJson(flujo);
                }

            } catch (Exception e) {
                // Any failure in connecting, reading or parsing ends with a null result.
                e.printStackTrace();
                Log.e("Coordinacion", e.toString());
            } finally {
                // Runs on success and failure alike, closing the connection.
                con.disconnect();
            }
            return resultado;
        }

        @Override
        protected void onPostExecute(List<DatosComercio> resultado) {
            // A fragment that has left its activity (the user closed the app) has nowhere to show it.
            if (getContext() == null) {
                return;
            }
            // A null or empty result shows a Toast. In both branches the progress dialog is
            // dismissed. Otherwise the first DatosComercio goes into the arguments, and the view is
            // built again from them; on the back stack it is built from them on return.
            if (resultado == null || resultado.size() == 0) {
                Toast.makeText(getContext(), "NO SE HA ENCONTRADO NINGÚN REGISTRO", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
                // The arguments must be non-null here; the stored object is what onCreateView
                // reads when it runs again.
                getArguments().putSerializable("DatosComercio", resultado.get(0));
                // getParentFragmentManager throws unless the fragment is attached, so the check
                // comes first. commitNow runs each transaction at once, so detach fully finishes
                // before attach rebuilds the view.
                if (isAdded()) {
                    getParentFragmentManager().beginTransaction().detach(FragmentPrincipal.this).commitNow();
                    getParentFragmentManager().beginTransaction().attach(FragmentPrincipal.this).commitNow();
                }
            }
        }
    }

}
