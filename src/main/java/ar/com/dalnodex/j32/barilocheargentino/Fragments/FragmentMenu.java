/*
 * Builds the menu screen from its arguments, so getArguments must be set before onCreateView. The
 * sheets go to an AdaptadorHojaMenu in a vertical RecyclerView that starts scrolled to the
 * requested position. Every edit of the search field hands the field's full text to the adapter's
 * filtrar. The fragment keeps no filter state; the adapter decides which sheets remain.
 */
package ar.com.dalnodex.j32.barilocheargentino.Fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.dalnodex.j32.barilocheargentino.Adaptadores.AdaptadorHojaMenu;
import ar.com.dalnodex.j32.barilocheargentino.Clases.HojaMenu;
import ar.com.dalnodex.j32.barilocheargentino.R;

import java.util.ArrayList;

/**
 * Every menu sheet that FragmentPrincipal hands on under "HojaMenu", scrolled to the one under
 * "posicionCategoria", with a search field that filters them.
 */
public class FragmentMenu extends Fragment {

    /**
     * Set anew on every onCreateView; the search listener reaches the adapter through
     * adaptadorHojaMenu.
     */
    View view;
    EditText etBuscar;
    RecyclerView my_recycler_view;
    AdaptadorHojaMenu adaptadorHojaMenu;
    ArrayList<HojaMenu> mHojasMenu;

    public FragmentMenu() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_menu, container, false);

        mHojasMenu = (ArrayList<HojaMenu>) getArguments().getSerializable("HojaMenu");
        // getInt yields 0 when the key is absent, so the list then opens at the first sheet.
        int posicionCategoria = getArguments().getInt("posicionCategoria");

        my_recycler_view = view.findViewById(R.id.my_recycler_view);
        etBuscar = view.findViewById(R.id.etBuscar);

        adaptadorHojaMenu = new AdaptadorHojaMenu(getContext(), mHojasMenu);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        my_recycler_view.setAdapter(adaptadorHojaMenu);
        // Runs after setAdapter so the position indexes the adapter's sheets; in MainActivityTest,
        // position 2 of three leaves sheets 1 and 2 on screen.
        my_recycler_view.scrollToPosition(posicionCategoria);

        etBuscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Also fires on setText from code, so clearing the field programmatically shows
                // every sheet again.
                adaptadorHojaMenu.filtrar(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return view;
    }
}
