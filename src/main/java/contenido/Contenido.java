package contenido;

import java.util.Collection;

/**
 * Contenido multimedia: un título y su lista de reproducción.
 */
public interface Contenido {

  /**
   * buscar matches substrings against this title, case-sensitively.
   */
  String obtenerTitulo();

  Collection obtenerListaReproduccion();
}
