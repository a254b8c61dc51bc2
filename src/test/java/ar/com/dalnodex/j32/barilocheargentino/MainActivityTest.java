/*
 * Runs MainActivity in Robolectric against a ServidorComercio started before each test on port
 * 8080, the port DatosAPP's addresses use. The server serves the files under stubs/servidor/datos.
 * The download runs as an AsyncTask, so the helpers idle the main looper and also sleep in real
 * time until the progress dialog closes or an image arrives. actual then finds the fragment in
 * R.id.contenedor, and lista finds its RecyclerView. IniciarApp reuses the static helpers to print
 * the screens.
 */
package ar.com.dalnodex.j32.barilocheargentino;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.dalnodex.j32.barilocheargentino.Adaptadores.AdaptadorSliderImages;
import ar.com.dalnodex.j32.barilocheargentino.Clases.Banners;
import ar.com.dalnodex.j32.barilocheargentino.Clases.DatosAPP;
import ar.com.dalnodex.j32.barilocheargentino.Fragments.FragmentMenu;
import ar.com.dalnodex.j32.barilocheargentino.Fragments.FragmentNotificaciones;
import ar.com.dalnodex.j32.barilocheargentino.Fragments.FragmentPrincipal;

import com.google.gson.Gson;
import com.smarteist.autoimageslider.SliderView;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import servidor.ServidorComercio;

/**
 * The app as its users run it: MainActivity against the shop server's stand-in on DatosAPP's port.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each test gets its own server; activity is assigned inside each test because some tests
     * build it differently.
     */
    ServidorComercio servidor;
    MainActivity activity;

    @Before
    public void iniciarServidor() throws Exception {
        // Uses the app's own token so downloads succeed; detenerServidor frees the port for the
        // next test.
        servidor = iniciarServidor(DatosAPP.AUTORIZATION);
    }

    @After
    public void detenerServidor() {
        servidor.detener();
    }

    static ServidorComercio iniciarServidor(String autorizacion) throws Exception {
        // A token other than the app's makes the download find no data, as
        // conOtraAutorizacionNoHayRegistros shows.
        ServidorComercio servidor = new ServidorComercio(8080, Paths.get("stubs/servidor/datos"), autorizacion);
        servidor.iniciar();
        return servidor;
    }

    /** Idles the main looper, a bounded number of times, until the condition holds. */
    static void esperar(BooleanSupplier condicion) throws InterruptedException {
        // At most 500 rounds: 10 s of looper time and 5 s of real sleep in all. The sleep lets the
        // download and image threads progress, since idling only advances the main looper's clock.
        for (int i = 0; i < 500 && !condicion.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condicion.getAsBoolean());
    }

    /** Starts MainActivity and waits until its download has ended. */
    static MainActivity iniciarApp() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Right after setup the download's progress dialog is the latest dialog; once it hides,
        // the final idle runs anything the result posted.
        Dialog progreso = ShadowDialog.getLatestDialog();
        esperar(() -> !progreso.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Every text that a view and its children show, in order. */
    static List<String> textos(View view) {
        List<String> textos = new ArrayList<>();
        // Invisible and gone views are skipped with all their children, so a hidden blank category
        // cell adds no text.
        if (view.getVisibility() != View.VISIBLE) {
            return textos;
        }
        if (view instanceof TextView) {
            textos.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textos.addAll(textos(((ViewGroup) view).getChildAt(i)));
            }
        }
        return textos;
    }

    Fragment actual() {
        // Idles 500 ms first so pending fragment transactions have run before the lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    RecyclerView lista() {
        // The home, menu and notifications screens all name their list my_recycler_view, so this
        // works on whichever is showing.
        return actual().getView().findViewById(R.id.my_recycler_view);
    }

    @Test
    public void descargaLosDatosYLosMuestra() throws Exception {
        // Only create runs at first, so the progress dialog can be checked while the download
        // started in onCreate is still open.
        ActivityController<MainActivity> controlador = Robolectric.buildActivity(MainActivity.class).create();
        Dialog progreso = ShadowDialog.getLatestDialog();
        assertTrue(progreso instanceof ProgressDialog);
        assertTrue(progreso.isShowing());
        activity = controlador.start().resume().visible().get();
        esperar(() -> !progreso.isShowing());
        assertTrue(actual() instanceof FragmentPrincipal);
        // Three categories in two rows give three names; the blank cell adds nothing.
        assertEquals(List.of("Entradas", "Principales", "Postres"), textos(lista()));
    }

    @Test
    public void conOtraAutorizacionNoHayRegistros() throws Exception {
        servidor.detener();
        servidor = iniciarServidor("otra");
        activity = iniciarApp();
        // A failed download shows this toast and leaves the home list empty.
        assertEquals("NO SE HA ENCONTRADO NINGÚN REGISTRO", ShadowToast.getTextOfLatestToast());
        assertEquals(0, lista().getChildCount());
        // the notifications of a failed download: an empty list
        shadowOf(activity).clickMenuItem(R.id.notificaciones);
        assertEquals(0, lista().getAdapter().getItemCount());

        // the app closed before its download ends: the result shows nothing
        PausedExecutorService descargas = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(descargas);
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // The held download runs only after the activity is destroyed; the toast count staying at
        // 1 means its result showed nothing.
        descargas.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void sinRedMuestraError() throws Exception {
        activity = iniciarApp();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, actualizar ends in the Error toast.
        shadowOf(activity).clickMenuItem(R.id.actualizar);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inicioMuestraBannersYCategoriasDeADos() throws Exception {
        activity = iniciarApp();
        SliderView slider = activity.findViewById(R.id.imageSlider);
        esperar(() -> ((ImageView) slider.getChildAt(0)).getDrawable() != null);
        RecyclerView lista = lista();
        // Three categories fill ceil(3 / 2) = 2 rows.
        assertEquals(2, lista.getChildCount());
        esperar(() -> ((ImageView) lista.getChildAt(0).findViewById(R.id.ivCategoria1)).getDrawable() != null);

        // 3 categories: the second slot of the last row is the blank one, shown empty, opening nothing
        View blanco = lista.getChildAt(1).findViewById(R.id.linearCategoria2);
        assertEquals(View.INVISIBLE, blanco.getVisibility());
        blanco.performClick();
        // Still home: tapping the blank cell opened nothing.
        assertTrue(actual() instanceof FragmentPrincipal);
    }

    @Test
    public void categoriaAbreSuHojaYAtrasVuelve() throws Exception {
        activity = iniciarApp();
        // Row 0, cell 1 opens category 0 × 2 + 1 = 1; the tap also stores FragmentRubros under
        // fragmentoActual.
        lista().getChildAt(0).findViewById(R.id.linearCategoria2).performClick();
        assertEquals(1, actual().getArguments().getInt("posicionCategoria"));
        assertEquals("FragmentRubros", activity.getSharedPreferences("barilocheargentino", Context.MODE_PRIVATE).getString("fragmentoActual", ""));
        // Back returns home, so opening a category adds a back-stack entry.
        activity.onBackPressed();
        assertTrue(actual() instanceof FragmentPrincipal);

        // Row 1, cell 0 opens category 1 × 2 + 0 = 2.
        lista().getChildAt(1).findViewById(R.id.linearCategoria1).performClick();
        assertTrue(actual() instanceof FragmentMenu);
        assertEquals(2, actual().getArguments().getInt("posicionCategoria"));
    }

    @Test
    public void hojasDelMenuConSusProductosYBusqueda() throws Exception {
        activity = iniciarApp();
        lista().getChildAt(1).findViewById(R.id.linearCategoria1).performClick();
        RecyclerView hojas = lista();
        LinearLayoutManager desplazamiento = (LinearLayoutManager) hojas.getLayoutManager();
        assertEquals(1, desplazamiento.findFirstVisibleItemPosition());
        assertEquals(2, desplazamiento.findLastVisibleItemPosition());
        // A sheet's texts in order: the category name, then the subcategory in capitals, then the
        // product name indented by two spaces, then currency and price.
        assertEquals(List.of("Postres", "HELADOS", "  Chocolate", "$2100"), textos(hojas.findViewHolderForAdapterPosition(2).itemView));

        hojas.scrollToPosition(0);
        // The first sheet also shows a line after its name and the product's description, and ends
        // with the value of getAclaracionCateogoria.
        assertEquals(List.of("Entradas", "Para compartir", "FRIAS", "  Picada", "$4500", "Fiambres y quesos de la zona", "Precios con IVA incluido"), textos(lista().getChildAt(0)));

        // a product's description is enough to keep its sheet; empty text shows all again
        EditText buscar = actual().getView().findViewById(R.id.etBuscar);
        buscar.setText("quesos");
        assertEquals("Entradas", textos(lista()).get(0));
        assertEquals(1, hojas.getAdapter().getItemCount());
        buscar.setText("");
        assertEquals(3, hojas.getAdapter().getItemCount());
    }

    int icono(int posicion) {
        // The drawable resource the options item at this index was created from; index 2 is the
        // notifications item.
        return shadowOf(shadowOf(activity).getOptionsMenu().getItem(posicion).getIcon()).getCreatedFromResId();
    }

    @Test
    public void notificacionesDescargadas() throws Exception {
        activity = iniciarApp();
        shadowOf(activity).clickMenuItem(R.id.notificaciones);
        assertTrue(actual() instanceof FragmentNotificaciones);
        RecyclerView lista = lista();
        assertEquals(List.of("Nueva carta", "Ya esta la carta de invierno"), textos(lista.getChildAt(0)));
        // A notification with text keeps its image view gone.
        assertEquals(View.GONE, lista.getChildAt(0).findViewById(R.id.ivImagen).getVisibility());
        // The second one has only a title, and its image is loaded instead.
        assertEquals(List.of("Promo"), textos(lista.getChildAt(1)));
        ImageView imagen = lista.getChildAt(1).findViewById(R.id.ivImagen);
        esperar(() -> imagen.getDrawable() != null);
        assertEquals(R.drawable.toolbar_notif, icono(2));
        // Opening the list stores n2 under ultimaNotificacion.
        assertEquals("n2", activity.getSharedPreferences("barilocheargentino", Context.MODE_PRIVATE).getString("ultimaNotificacion", ""));

        ((FragmentNotificaciones) actual()).ActualizarImagenNotificacion(3);
        // 3 switches the toolbar icon to the filled drawable, and 0 switches it back.
        assertEquals(R.drawable.toolbar_notif_lleno, icono(2));
        ((FragmentNotificaciones) actual()).ActualizarImagenNotificacion(0);
        assertEquals(R.drawable.toolbar_notif, icono(2));
    }

    @Test
    public void detalleDeNotificacion() throws Exception {
        activity = iniciarApp();
        shadowOf(activity).clickMenuItem(R.id.notificaciones);
        lista().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        // The dialog shows title, text and button label; the button opens the link with
        // ACTION_VIEW, and the back icon closes the dialog.
        assertEquals(List.of("Nueva carta", "Ya esta la carta de invierno", "VER CARTA"), textos(dialogo.findViewById(R.id.reveal_view)));
        dialogo.findViewById(R.id.btnAccion).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/carta"), intent.getData());
        dialogo.findViewById(R.id.ivVolverDialog).performClick();
        assertFalse(dialogo.isShowing());

        // no text: the image instead, and with no link no action button
        lista().getChildAt(1).performClick();
        dialogo = ShadowDialog.getLatestDialog();
        assertEquals(List.of("Promo"), textos(dialogo.findViewById(R.id.reveal_view)));
        ImageView imagen = dialogo.findViewById(R.id.photoView);
        esperar(() -> imagen.getDrawable() != null);
    }

    @Test
    public void inicioYActualizarDelToolbar() throws Exception {
        activity = iniciarApp();
        // Kept to tell the first download's dialog apart from the one actualizar shows.
        Dialog primero = ShadowDialog.getLatestDialog();
        lista().getChildAt(0).findViewById(R.id.linearCategoria1).performClick();
        assertTrue(actual() instanceof FragmentMenu);
        // inicio on the menu screen returns home by emptying the back stack.
        shadowOf(activity).clickMenuItem(R.id.inicio);
        assertTrue(actual() instanceof FragmentPrincipal);

        View vistaAnterior = actual().getView();
        shadowOf(activity).clickMenuItem(R.id.actualizar);
        Dialog progreso = ShadowDialog.getLatestDialog();
        assertNotSame(primero, progreso);
        esperar(() -> !progreso.isShowing());
        // The refresh rebuilds the home view instead of updating the old one.
        assertNotSame(vistaAnterior, actual().getView());
        assertEquals(List.of("Entradas", "Principales", "Postres"), textos(lista()));

        // a category opened before the download ends: back shows home once, with its categories
        PausedExecutorService descargas = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(descargas);
        shadowOf(activity).clickMenuItem(R.id.actualizar);
        // Cancelling the dialog frees the screen for taps while the paused executor holds the
        // download.
        ShadowDialog.getLatestDialog().cancel();
        lista().getChildAt(0).findViewById(R.id.linearCategoria1).performClick();
        assertTrue(actual() instanceof FragmentMenu);
        // The download finishes while the menu screen is on top; back must then show exactly one
        // home screen with its categories.
        descargas.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        assertTrue(actual() instanceof FragmentPrincipal);
        assertEquals(List.of("Entradas", "Principales", "Postres"), textos(lista()));
    }

    @Test
    public void sliderRenuevaYRotaLosBanners() throws Exception {
        activity = iniciarApp();
        SliderView slider = activity.findViewById(R.id.imageSlider);
        View banner = slider.getChildAt(0);
        // The first banner is still shown after 4 s and replaced by 6 s, so the slider rotates on
        // its own between those times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertSame(banner, slider.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotSame(banner, slider.getChildAt(0));

        // A fresh adapter on its own SliderView: renewItems replaces the items, deleteItem removes
        // by index and addItem appends, and the child count follows each change.
        AdaptadorSliderImages adaptador = new AdaptadorSliderImages(activity);
        SliderView otro = new SliderView(activity);
        otro.setSliderAdapter(adaptador);
        assertEquals(0, otro.getChildCount());
        adaptador.renewItems(new ArrayList<>(List.of(new Gson().fromJson("{imagen:'banner1.png'}", Banners.class))));
        assertEquals(1, otro.getChildCount());
        adaptador.deleteItem(0);
        assertEquals(0, otro.getChildCount());
        adaptador.addItem(new Gson().fromJson("{imagen:'banner2.png'}", Banners.class));
        assertEquals(1, otro.getChildCount());
    }

    @Test
    public void interaccionDeLosFragmentsAbreLaUri() throws Exception {
        // Both fragments' onButtonPressed reach MainActivity.onFragmentInteraction, which starts
        // an ACTION_VIEW activity for the URI.
        activity = iniciarApp();
        ((FragmentPrincipal) actual()).onButtonPressed(Uri.parse("https://example.com/a"));
        assertEquals(Uri.parse("https://example.com/a"), shadowOf(activity).getNextStartedActivity().getData());
        shadowOf(activity).clickMenuItem(R.id.notificaciones);
        ((FragmentNotificaciones) actual()).onButtonPressed(Uri.parse("https://example.com/b"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/b"), intent.getData());
    }
}
