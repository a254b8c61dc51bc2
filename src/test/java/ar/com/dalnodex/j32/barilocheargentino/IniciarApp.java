package ar.com.dalnodex.j32.barilocheargentino;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start on this machine (see README): MainActivity in Robolectric, its host here, against
 * the shop server's stand-in already running on DatosAPP's port. Prints what each screen shows.
 * Not a test: run it with mvn -B test -Dtest=IniciarApp
 */
@RunWith(RobolectricTestRunner.class)
public class IniciarApp {

    static void mostrar(String pantalla, MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        System.out.println(pantalla + ": " + MainActivityTest.textos(activity.findViewById(R.id.contenedor)));
    }

    @Test
    public void iniciar() throws Exception {
        MainActivity activity = MainActivityTest.iniciarApp();
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        mostrar("Inicio", activity);
        View categoria = activity.findViewById(R.id.linearCategoria1);
        if (categoria != null) {
            categoria.performClick();
            mostrar("Menu", activity);
            shadowOf(activity).clickMenuItem(R.id.inicio);
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(activity).clickMenuItem(R.id.notificaciones);
            mostrar("Notificaciones", activity);
        }
    }
}
