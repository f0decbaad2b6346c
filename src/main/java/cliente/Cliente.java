package cliente;

import almacen.Almacen;

import contenido.Contenido;

/**
 * Interfaz del cliente: recibe los almacenes y los contenidos que gestiona.
 */
public interface Cliente {

  /**
   * Principal calls these once per data-file line, in file order.
   */
  void gestionarAlmacen(Almacen almacen);

  void gestionarContenido(Contenido contenido);
}
