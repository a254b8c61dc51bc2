/*
 * One menu product as Gson reads it, tied to a subcategory through id_subcategoria; moneda and
 * precio stay the strings received, so nothing here parses or formats numbers.
 */
package ar.com.dalnodex.j32.barilocheargentino.Clases;

import java.io.Serializable;

public class Productos implements Serializable {
    private String id_subcategoria;
    private String nombreProducto;
    private String descripcionProducto;
    private String moneda;
    private String precio;

    public String getId_subcategoria() {
        return id_subcategoria;
    }

    public String getNombreProducto() {
        return nombreProducto;
    }

    public String getDescripcionProducto() {
        return descripcionProducto;
    }

    public String getMoneda() {
        return moneda;
    }

    public String getPrecio() {
        return precio;
    }
}
