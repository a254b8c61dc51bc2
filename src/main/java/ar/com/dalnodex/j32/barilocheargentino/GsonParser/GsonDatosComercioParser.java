/*
 * Parses a UTF-8 JSON array from the stream into DatosComercio objects, one per element, with
 * Gson, keeping the array's order in the returned raw list.
 */
package ar.com.dalnodex.j32.barilocheargentino.GsonParser;

import ar.com.dalnodex.j32.barilocheargentino.Clases.DatosComercio;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class GsonDatosComercioParser {

    public List leerFlujoJson(InputStream accesoLectura) throws IOException {
        Gson gson = new Gson();
        JsonReader lectura = new JsonReader(new InputStreamReader(accesoLectura, "UTF-8"));
        List resultado = new ArrayList();
        // Any top-level value other than an array makes this throw before anything is added; "[]"
        // returns an empty list.
        lectura.beginArray();
        while (lectura.hasNext()) {
            resultado.add(gson.fromJson(lectura, DatosComercio.class));
        }
        lectura.endArray();
        // Closing here closes the underlying stream as well.
        lectura.close();
        return resultado;
    }
}
