/*
 * Hosts the screens in R.id.contenedor, starting with FragmentPrincipal, and inflates the toolbar
 * from menu_principal. On a fresh start it puts the home fragment in place synchronously and then
 * tells it to download. The inicio item empties the back stack; every other item returns super's
 * result. Both fragment interfaces end in onFragmentInteraction.
 */
package ar.com.dalnodex.j32.barilocheargentino;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ar.com.dalnodex.j32.barilocheargentino.Fragments.FragmentNotificaciones;
import ar.com.dalnodex.j32.barilocheargentino.Fragments.FragmentPrincipal;

/**
 * Shows the home screen in R.id.contenedor and downloads the shop's data into it. The toolbar's
 * inicio returns home from any screen; actualizar and notificaciones belong to the home screen.
 */
public class MainActivity extends FragmentActivity implements FragmentPrincipal.OnFragmentInteractionListener, FragmentNotificaciones.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Skipped after a recreation, when the fragment manager restores the fragment itself;
        // adding another would stack a second home screen and start a second download.
        if (savedInstanceState == null) {
            FragmentPrincipal fragmentPrincipal = FragmentPrincipal.newInstance("", "");
            // commitNow adds the fragment before returning, so DescargarDatos runs on an attached
            // fragment. With no back-stack entry, the home screen stays at the bottom of every
            // stack.
            getSupportFragmentManager().beginTransaction().replace(R.id.contenedor, fragmentPrincipal).commitNow();
            fragmentPrincipal.DescargarDatos();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_principal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.inicio) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, which leaves the home
            // fragment added in onCreate.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        // If no installed app handles the URI, startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
