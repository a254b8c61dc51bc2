/*
 * One category from the shop's data; an empty _id marks the blank placeholder, so every real
 * category needs a non-empty _id.
 */
package ar.com.dalnodex.j32.barilocheargentino.Clases;

import java.io.Serializable;

public class Categorias implements Serializable {
    private String _id;
    private String nombre;
    private String descripcion;
    private String aclaracion;
    private String imagen;
    private String orden;
    private String estado;

    /**
     * Builds a category in code instead of through Gson, which is how a placeholder with every
     * string empty is made; all seven values are stored as given.
     */
    public Categorias(String _id, String nombre, String descripcion, String aclaracion, String imagen, String orden, String estado) {
        this._id = _id;
        this.nombre = nombre;
        this.descripcion = descripcion;
        this.aclaracion = aclaracion;
        this.imagen = imagen;
        this.orden = orden;
        this.estado = estado;
    }

    public String get_id() {
        return _id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getAclaracion() {
        return aclaracion;
    }

    public String getImagen() {
        return imagen;
    }
}
