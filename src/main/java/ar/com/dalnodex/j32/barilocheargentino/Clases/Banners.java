/*
 * Holds one banner's image file name, which Gson fills from JSON.
 */
package ar.com.dalnodex.j32.barilocheargentino.Clases;

import java.io.Serializable;

public class Banners implements Serializable {
    private String imagen;

    public String getImagen() {
        return imagen;
    }
}
