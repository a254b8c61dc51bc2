/*
 * One notification as Gson reads it: id, title, text, image file name, link and the label for its
 * action button. The class has only getters, so every value comes from the JSON.
 */
package ar.com.dalnodex.j32.barilocheargentino.Clases;

import java.io.Serializable;

public class Notificaciones implements Serializable {
    private String _id;
    private String titulo;
    private String texto;
    private String imagen;
    private String link;
    private String button_text;

    public String get_id() {
        return _id;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getTexto() {
        return texto;
    }

    public String getImagen() {
        return imagen;
    }

    public String getLink() {
        return link;
    }

    public String getButton_text() {
        return button_text;
    }
}
