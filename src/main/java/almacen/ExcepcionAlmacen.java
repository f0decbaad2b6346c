package almacen;

/**
 * Error de una operación sobre un almacén.
 */
public class ExcepcionAlmacen extends Exception {

  /**
   * Messages quote the content and store names, which the tests check for.
   */
  public ExcepcionAlmacen(String mensaje) {
    super(mensaje);
  }
}
