/*
 * Keeps a named store's contents in insertion order, together with an optional provider link.
 * Adding rejects a content already present and removing rejects an absent one, each with an
 * ExcepcionAlmacen naming the title and the store. Searching walks this store and then its
 * providers until one of them yields matches.
 */
package almacen;

import contenido.Contenido;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Implementación de la interfaz Almacen: guarda sus contenidos en orden de llegada.
 */
public class AlmacenImp implements Almacen {

  private String _nombre;
  private Vector _contenidos = new Vector();
  private Almacen _proveedor;

  public AlmacenImp(String nombre) {
    _nombre = nombre;
  }

  public String obtenerNombre() {
    return _nombre;
  }

  public Collection obtenerContenidos() {
    return _contenidos;
  }

  public Almacen obtenerProveedor() {
    return _proveedor;
  }

  public void establecerProveedor(Almacen proveedor) {
    _proveedor = proveedor;
  }

  public void agregarContenido(Contenido contenido) throws ExcepcionAlmacen {
    // The duplicate check uses equals. ContenidoImp does not override it, so two distinct objects
    // with the same title can both be stored.
    if (_contenidos.contains(contenido)) {
      throw new ExcepcionAlmacen("El contenido '" + contenido.obtenerTitulo() +
          "' ya está en el almacén '" + _nombre + "'");
    }
    _contenidos.addElement(contenido);
  }

  public void eliminarContenido(Contenido contenido) throws ExcepcionAlmacen {
    // removeElement returns false when nothing was removed, and that is the signal for an absent
    // content.
    if (!_contenidos.removeElement(contenido)) {
      throw new ExcepcionAlmacen("El contenido '" + contenido.obtenerTitulo() +
          "' no está en el almacén '" + _nombre + "'");
    }
  }

  public Collection buscar(String subcadena) throws ExcepcionAlmacen {
    // Se recorre la cadena de proveedores hasta el primer almacén con coincidencias;
    // volver a un almacén ya consultado es un bucle.
    Vector consultados = new Vector();
    Vector resultado = new Vector();
    Almacen almacen = this;
    // The walk stops at the first store with any match or at a null provider. For Centro (empty) →
    // Norte (Mar azul) → Sur (Mar rojo), "Mar" returns only Mar azul.
    while (almacen != null && resultado.isEmpty()) {
      // Stores compare by identity. A closed chain fails only when no store in it matches, because
      // a hit ends the loop before any store repeats.
      if (consultados.contains(almacen)) {
        throw new ExcepcionAlmacen("La cadena de proveedores de '" + _nombre + "' forma un bucle");
      }
      consultados.addElement(almacen);
      Iterator iter = almacen.obtenerContenidos().iterator();
      while (iter.hasNext()) {
        Contenido contenido = (Contenido)iter.next();
        if (contenido.obtenerTitulo().indexOf(subcadena) >= 0) {
          resultado.addElement(contenido);
        }
      }
      almacen = almacen.obtenerProveedor();
    }
    return resultado;
  }
}
