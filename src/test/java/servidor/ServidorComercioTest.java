/*
 * Starts the stub ServidorComercio on port 8080 over stubs/servidor/datos, requests the app's
 * DatosAPP addresses and checks only status codes: data give 200 with the matching Authorization
 * and 401 with another or none, and banners give 200 or 404 by file name.
 */
package servidor;

import static org.junit.Assert.*;

import ar.com.dalnodex.j32.barilocheargentino.Clases.DatosAPP;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Paths;

import org.junit.Test;

public class ServidorComercioTest {

    /**
     * getResponseCode sends the request, and a 401 or 404 comes back as a number rather than an
     * exception.
     */
    static int codigo(String direccion, String autorizacion) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(direccion).openConnection();
        if (autorizacion != null) {
            con.setRequestProperty("Authorization", autorizacion);
        }
        int codigo = con.getResponseCode();
        con.disconnect();
        return codigo;
    }

    @Test
    public void datosSoloConLaAutorizacionEImagenesPorNombre() throws Exception {
        ServidorComercio servidor = new ServidorComercio(8080, Paths.get("stubs/servidor/datos"), DatosAPP.AUTORIZATION);
        servidor.iniciar();
        try {
            assertEquals(200, codigo(DatosAPP.DATOS_COMERCIO, DatosAPP.AUTORIZATION));
            assertEquals(401, codigo(DatosAPP.DATOS_COMERCIO, "otra"));
            assertEquals(401, codigo(DatosAPP.DATOS_COMERCIO, null));
            assertEquals(200, codigo(DatosAPP.IMAGENES_BANNERS + "banner1.png", null));
            assertEquals(404, codigo(DatosAPP.IMAGENES_BANNERS + "no_existe.png", null));
        } finally {
            // Runs in finally so a failed assertion still frees port 8080.
            servidor.detener();
        }
    }
}
