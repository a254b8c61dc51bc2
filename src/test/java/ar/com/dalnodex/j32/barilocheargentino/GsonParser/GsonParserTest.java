/*
 * Checks the Gson parsers' contract: a JSON array becomes a list with one object of the parser's
 * type per element, in order, and an object at the top throws IllegalStateException.
 */
package ar.com.dalnodex.j32.barilocheargentino.GsonParser;

import static org.junit.Assert.*;

import ar.com.dalnodex.j32.barilocheargentino.Clases.Banners;
import ar.com.dalnodex.j32.barilocheargentino.Clases.Categorias;
import ar.com.dalnodex.j32.barilocheargentino.Clases.Respuesta;
import ar.com.dalnodex.j32.barilocheargentino.Clases.RespuestaEstado;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

public class GsonParserTest {

    /**
     * Encodes as UTF-8, so the ñ only survives if the parsers decode the stream as UTF-8.
     */
    static InputStream flujo(String json) {
        return new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void unObjetoPorElementoDelArray() throws Exception {
        List banners = new GsonBannersParser().leerFlujoJson(flujo("[{\"imagen\":\"a.png\"},{\"imagen\":\"ñ.png\"}]"));
        assertEquals("ñ.png", ((Banners) banners.get(1)).getImagen());
        List categorias = new GsonCategoriasParser().leerFlujoJson(flujo("[{\"_id\":\"c1\",\"nombre\":\"Entradas\"}]"));
        assertEquals("Entradas", ((Categorias) categorias.get(0)).getNombre());
        // Empty objects still yield one instance each, so two {} give two Respuesta objects.
        assertTrue(new GsonRespuestaParser().leerFlujoJson(flujo("[{},{}]")).get(1) instanceof Respuesta);
        assertTrue(new GsonRespuestaEstadoParser().leerFlujoJson(flujo("[{}]")).get(0) instanceof RespuestaEstado);
        // An empty array gives an empty list, not an error.
        assertTrue(new GsonDatosComercioParser().leerFlujoJson(flujo("[]")).isEmpty());
    }

    @Test(expected = IllegalStateException.class)
    public void unObjetoArribaFalla() throws Exception {
        new GsonDatosComercioParser().leerFlujoJson(flujo("{\"banners\":[]}"));
    }
}
