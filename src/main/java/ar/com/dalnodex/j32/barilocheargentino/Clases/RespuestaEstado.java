package ar.com.dalnodex.j32.barilocheargentino.Clases;

/**
 * Target of GsonRespuestaEstadoParser; the app reads none of its fields.
 */
public class RespuestaEstado {
}
