/*
 * Holds the given title and playlist and returns them as they are. It does not override equals, so
 * stores compare contents by reference.
 */
package contenido;

import java.util.Collection;

/**
 * Implementación de la interfaz Contenido.
 */
public class ContenidoImp implements Contenido {

  private String _titulo;
  private Collection _listaReproduccion;

  public ContenidoImp(String titulo, Collection listaReproduccion) {
    _titulo = titulo;
    _listaReproduccion = listaReproduccion;
  }

  public String obtenerTitulo() {
    return _titulo;
  }

  public Collection obtenerListaReproduccion() {
    return _listaReproduccion;
  }
}
