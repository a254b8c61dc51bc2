// Stand-in for the shop's server, which can't be had here. It serves a folder on this machine:
// /datos_comercio answers the folder's datos_comercio.json only when the Authorization header is
// the one it was given (the app's DatosAPP.AUTORIZATION when run from main), else 401; any other
// path answers the file of that name from the folder, 404 when it is absent.
// Run it with: java stubs/servidor/ServidorComercio.java [port] [folder]
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ServidorComercio {

    /** The same value as DatosAPP.AUTORIZATION in the app. */
    private static final String AUTORIZACION = "Bearer barilocheargentino";

    private final HttpServer servidor;
    private final Path carpeta;
    private final String autorizacion;

    public ServidorComercio(int puerto, Path carpeta, String autorizacion) throws IOException {
        this.carpeta = carpeta;
        this.autorizacion = autorizacion;
        servidor = HttpServer.create(new InetSocketAddress("localhost", puerto), 0);
        servidor.createContext("/", this::responder);
    }

    public void iniciar() {
        servidor.start();
    }

    public void detener() {
        servidor.stop(0);
    }

    private void responder(HttpExchange intercambio) throws IOException {
        String ruta = intercambio.getRequestURI().getPath();
        Path archivo = carpeta.resolve(ruta.substring(1));
        int codigo = HttpURLConnection.HTTP_OK;
        if (ruta.equals("/datos_comercio")) {
            archivo = carpeta.resolve("datos_comercio.json");
            if (!autorizacion.equals(intercambio.getRequestHeaders().getFirst("Authorization"))) {
                codigo = HttpURLConnection.HTTP_UNAUTHORIZED;
            }
        }
        if (codigo == HttpURLConnection.HTTP_OK && !Files.isRegularFile(archivo)) {
            codigo = HttpURLConnection.HTTP_NOT_FOUND;
        }
        byte[] cuerpo = codigo == HttpURLConnection.HTTP_OK ? Files.readAllBytes(archivo) : new byte[0];
        intercambio.sendResponseHeaders(codigo, cuerpo.length == 0 ? -1 : cuerpo.length);
        try (OutputStream salida = intercambio.getResponseBody()) {
            salida.write(cuerpo);
        }
    }

    public static void main(String[] args) throws IOException {
        int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path carpeta = Paths.get(args.length > 1 ? args[1] : "stubs/servidor/datos");
        new ServidorComercio(puerto, carpeta, AUTORIZACION).iniciar();
        System.out.println("ServidorComercio on http://localhost:" + puerto + "/ serving " + carpeta.toAbsolutePath());
    }
}
