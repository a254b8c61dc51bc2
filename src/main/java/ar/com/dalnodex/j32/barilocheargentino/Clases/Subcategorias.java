/*
 * One subcategory as Gson reads it: its own _id, its category's id and its name.
 */
package ar.com.dalnodex.j32.barilocheargentino.Clases;

import java.io.Serializable;

public class Subcategorias implements Serializable {
    private String _id;
    private String id_categoria;
    private String nombreSubcategoria;

    public String get_id() {
        return _id;
    }

    public String getId_categoria() {
        return id_categoria;
    }

    public String getNombreSubcategoria() {
        return nombreSubcategoria;
    }
}
