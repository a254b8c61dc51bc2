/*
 * Checks that FragmentPrincipal's menu sheets survive a Parcel round trip. The shop data parsed
 * from datos_comercio.json goes into the fragment's arguments, and the fragment is attached to a
 * running MainActivity. The fragment is then written to a Parcel and rebuilt through CREATOR. The
 * copy is written once more to check its field order.
 */
package ar.com.dalnodex.j32.barilocheargentino.Fragments;

import static org.junit.Assert.*;

import android.os.Parcel;

import ar.com.dalnodex.j32.barilocheargentino.Clases.DatosComercio;
import ar.com.dalnodex.j32.barilocheargentino.Clases.HojaMenu;
import ar.com.dalnodex.j32.barilocheargentino.GsonParser.GsonDatosComercioParser;
import ar.com.dalnodex.j32.barilocheargentino.MainActivity;
import ar.com.dalnodex.j32.barilocheargentino.R;

import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentPrincipalTest {

    @Test
    public void lasHojasDelMenuPasanPorUnParcel() throws Exception {
        DatosComercio datosComercio = (DatosComercio) new GsonDatosComercioParser().leerFlujoJson(new FileInputStream("stubs/servidor/datos/datos_comercio.json")).get(0);
        FragmentPrincipal fragment = FragmentPrincipal.newInstance("uno", "dos");
        fragment.getArguments().putSerializable("DatosComercio", datosComercio);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.contenedor, fragment).commitNow();

        Parcel parcel = Parcel.obtain();
        fragment.writeToParcel(parcel, 0);
        // Rewinding is needed before reading, or CREATOR would start at the end of the written
        // data.
        parcel.setDataPosition(0);
        FragmentPrincipal copia = FragmentPrincipal.CREATOR.createFromParcel(parcel);

        Parcel otra = Parcel.obtain();
        copia.writeToParcel(otra, 0);
        otra.setDataPosition(0);
        // Skipping the typed list leaves the reader on the two newInstance strings, so
        // writeToParcel must keep this order: sheets first, then the two strings.
        otra.createTypedArrayList(HojaMenu.CREATOR);
        assertEquals("uno", otra.readString());
        assertEquals("dos", otra.readString());
        // Three categories in the JSON give three sheets.
        assertEquals(3, copia.mHojasMenu.size());
        HojaMenu hoja = copia.mHojasMenu.get(0);
        assertEquals("Entradas", hoja.getNombreCategoria());
        assertEquals("Precios con IVA incluido", hoja.getAclaracionCateogoria());
        assertEquals("Frias", hoja.getSubcategorias().get(0).getNombreSubcategoria());
        assertEquals("Fiambres y quesos de la zona", hoja.getProductos().get(0).getDescripcionProducto());
    }
}
