package ar.com.dalnodex.j32.barilocheargentino.Clases;

/**
 * One row of the home screen: two categories side by side. The second one is the blank
 * placeholder (all its strings empty) when the count is odd.
 */
public class CategoriasDobles {
    private Categorias categoria1;
    private Categorias categoria2;

    public CategoriasDobles(Categorias categoria1, Categorias categoria2) {
        this.categoria1 = categoria1;
        this.categoria2 = categoria2;
    }

    public Categorias getCategoria1() {
        return categoria1;
    }

    public Categorias getCategoria2() {
        return categoria2;
    }
}
