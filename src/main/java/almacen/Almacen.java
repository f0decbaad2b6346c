package almacen;

import contenido.Contenido;

import java.util.Collection;

/**
 * Almacén de contenidos de la cadena, con un almacén proveedor opcional.
 */
public interface Almacen {

  String obtenerNombre();

  Collection obtenerContenidos();

  /**
   * Null when no provider is set; buscar follows this link to the next store in the chain.
   */
  Almacen obtenerProveedor();

  // Un proveedor null deja al almacén sin proveedor.
  void establecerProveedor(Almacen proveedor);

  void agregarContenido(Contenido contenido) throws ExcepcionAlmacen;

  void eliminarContenido(Contenido contenido) throws ExcepcionAlmacen;

  // Contenidos cuyo título contiene la subcadena; si no hay ninguno, busca en el proveedor.
  Collection buscar(String subcadena) throws ExcepcionAlmacen;
}
