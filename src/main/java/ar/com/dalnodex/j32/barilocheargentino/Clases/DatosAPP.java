package ar.com.dalnodex.j32.barilocheargentino.Clases;

/**
 * Addresses of the shop's server and the Authorization header it asks for. The server is the
 * stand-in stubs/servidor/ServidorComercio.java, which answers on this machine's port 8080.
 */
public class DatosAPP {
    public static final String SERVIDOR = "http://localhost:8080/";
    public static final String DATOS_COMERCIO = SERVIDOR + "datos_comercio";
    public static final String AUTORIZATION = "Bearer barilocheargentino";
    public static final String IMAGENES_BANNERS = SERVIDOR + "imagenes/banners/";
    public static final String IMAGENES_CATEGORIAS = SERVIDOR + "imagenes/categorias/";
    public static final String IMAGENES_NOTIFICACIONES = SERVIDOR + "imagenes/notificaciones/";
}
