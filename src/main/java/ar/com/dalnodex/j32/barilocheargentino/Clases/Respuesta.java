package ar.com.dalnodex.j32.barilocheargentino.Clases;

/**
 * Target of GsonRespuestaParser; the app reads none of its fields.
 */
public class Respuesta {
}
