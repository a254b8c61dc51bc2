/*
 * One download of the shop's data as five lists, each filled by Gson from the JSON key with the
 * field's name. GsonDatosComercioParser returns these objects in a list, one per array element.
 */
package ar.com.dalnodex.j32.barilocheargentino.Clases;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Everything the shop's server sends in one download.
 */
public class DatosComercio implements Serializable {
    /**
     * A key missing from the JSON leaves its list null rather than empty.
     */
    private ArrayList<Banners> banners;
    private ArrayList<Categorias> categorias;
    private ArrayList<Subcategorias> subcategorias;
    private ArrayList<Productos> productos;
    private ArrayList<Notificaciones> notificaciones;

    public ArrayList<Banners> getBanners() {
        return banners;
    }

    public ArrayList<Categorias> getCategorias() {
        return categorias;
    }

    public ArrayList<Subcategorias> getSubcategorias() {
        return subcategorias;
    }

    public ArrayList<Productos> getProductos() {
        return productos;
    }

    public ArrayList<Notificaciones> getNotificaciones() {
        return notificaciones;
    }
}
