/*
 * Groups one category's four display strings with the subcategories and products shown under it.
 * It implements Serializable so a whole list can travel in a Bundle through putSerializable, as
 * FragmentMenu reads it. It implements Parcelable so a Parcel can carry it through CREATOR. The
 * parcel form writes the four strings and then both lists as Serializable values.
 */
package ar.com.dalnodex.j32.barilocheargentino.Clases;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One category's menu sheet: the category with its subcategories and their products.
 */
public class HojaMenu implements Serializable, Parcelable {
    private String imagenCategoria;
    private String nombreCategoria;
    private String descripcionCategoria;
    private String aclaracionCateogoria;
    private ArrayList<Subcategorias> subcategorias;
    private ArrayList<Productos> productos;

    /**
     * Parcelable's factory: createFromParcel rebuilds a sheet, and newArray backs typed reads such
     * as createTypedArrayList in FragmentPrincipalTest.
     */
    public static final Creator<HojaMenu> CREATOR = new Creator<HojaMenu>() {
        @Override
        public HojaMenu createFromParcel(Parcel in) {
            return new HojaMenu(in);
        }

        @Override
        public HojaMenu[] newArray(int size) {
            return new HojaMenu[size];
        }
    };

    /**
     * Keeps the given lists themselves, so later changes to them show through this sheet.
     */
    public HojaMenu(String imagenCategoria, String nombreCategoria, String descripcionCategoria, String aclaracionCateogoria, ArrayList<Subcategorias> subcategorias, ArrayList<Productos> productos) {
        this.imagenCategoria = imagenCategoria;
        this.nombreCategoria = nombreCategoria;
        this.descripcionCategoria = descripcionCategoria;
        this.aclaracionCateogoria = aclaracionCateogoria;
        this.subcategorias = subcategorias;
        this.productos = productos;
    }

    /**
     * Reads in exactly the order writeToParcel writes: four strings, then subcategories, then
     * products. Swapping any two puts values in the wrong fields or fails the casts.
     */
    protected HojaMenu(Parcel in) {
        imagenCategoria = in.readString();
        nombreCategoria = in.readString();
        descripcionCategoria = in.readString();
        aclaracionCateogoria = in.readString();
        // Because the lists travel as Serializable, Subcategorias and Productos must stay
        // Serializable; a list written as null reads back as null.
        subcategorias = (ArrayList<Subcategorias>) in.readSerializable();
        productos = (ArrayList<Productos>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagenCategoria);
        dest.writeString(nombreCategoria);
        dest.writeString(descripcionCategoria);
        dest.writeString(aclaracionCateogoria);
        dest.writeSerializable(subcategorias);
        dest.writeSerializable(productos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getImagenCategoria() {
        return imagenCategoria;
    }

    public String getNombreCategoria() {
        return nombreCategoria;
    }

    public String getDescripcionCategoria() {
        return descripcionCategoria;
    }

    public String getAclaracionCateogoria() {
        return aclaracionCateogoria;
    }

    public ArrayList<Subcategorias> getSubcategorias() {
        return subcategorias;
    }

    public ArrayList<Productos> getProductos() {
        return productos;
    }
}
