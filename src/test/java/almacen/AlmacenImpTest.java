/*
 * Exercises AlmacenImp directly: the duplicate and absent-content errors, searches that stop at
 * the first store with matches, and loop detection in provider chains.
 */
package almacen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import contenido.Contenido;
import contenido.ContenidoImp;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * Las reglas del almacén sobre las que descansan las acciones de la ventana.
 */
public class AlmacenImpTest {

  /**
   * Adds the contents in argument order, so passing the same object twice would throw while the
   * test is still building its stores.
   */
  private static AlmacenImp almacen(String nombre, Contenido... contenidos) throws ExcepcionAlmacen {
    AlmacenImp almacen = new AlmacenImp(nombre);
    for (Contenido contenido : contenidos) {
      almacen.agregarContenido(contenido);
    }
    return almacen;
  }

  @Test
  public void agregarLoRepetidoOEliminarLoQueNoEstaFalla() throws Exception {
    Contenido cielo = new ContenidoImp("Cielo", new Vector());
    AlmacenImp centro = almacen("Centro", cielo);

    ExcepcionAlmacen error = assertThrows(ExcepcionAlmacen.class, () -> centro.agregarContenido(cielo));
    assertTrue(error.getMessage().contains("'Cielo'") && error.getMessage().contains("'Centro'"));
    // Confirms that the rejected add left the single original entry in place.
    assertEquals(Arrays.asList(cielo), new Vector(centro.obtenerContenidos()));

    centro.eliminarContenido(cielo);
    // The second removal finds nothing to remove and must fail.
    assertThrows(ExcepcionAlmacen.class, () -> centro.eliminarContenido(cielo));
    assertTrue(centro.obtenerContenidos().isEmpty());
  }

  @Test
  public void buscarPasaPorLaCadenaHastaElPrimerAlmacenConCoincidencias() throws Exception {
    Contenido marAzul = new ContenidoImp("Mar azul", new Vector());
    AlmacenImp sur = almacen("Sur", new ContenidoImp("Mar rojo", new Vector()));
    AlmacenImp norte = almacen("Norte", marAzul, new ContenidoImp("Cielo", new Vector()));
    AlmacenImp centro = almacen("Centro");
    centro.establecerProveedor(norte);
    norte.establecerProveedor(sur);

    // Centro has no match and Norte does, so Sur's "Mar rojo" is never reached. Norte's "Cielo" is
    // filtered out because it lacks "Mar".
    assertEquals(Arrays.asList(marAzul), new Vector(centro.buscar("Mar")));
    // No store matches, so the walk reaches Sur's null provider and returns an empty result
    // without error.
    assertTrue(centro.buscar("Luna").isEmpty());
  }

  /**
   * The timeout turns a search that never ends on a closed chain into a failure.
   */
  @Test(timeout = 5000)
  public void buscarEnUnaCadenaCerradaFallaSoloSiVuelveAPreguntar() throws Exception {
    Contenido cielo = new ContenidoImp("Cielo", new Vector());
    AlmacenImp centro = almacen("Centro", cielo);
    AlmacenImp norte = almacen("Norte");
    centro.establecerProveedor(norte);
    norte.establecerProveedor(centro);

    // From Norte the walk finds Cielo in Centro and stops before it would revisit Norte.
    assertEquals(Arrays.asList(cielo), new Vector(norte.buscar("Cielo")));
    // Neither store matches, so the walk comes back to Norte and throws.
    ExcepcionAlmacen error = assertThrows(ExcepcionAlmacen.class, () -> norte.buscar("Mar"));
    assertTrue(error.getMessage().contains("bucle"));
    // A store that is its own provider is caught on the second visit.
    centro.establecerProveedor(centro);
    assertThrows(ExcepcionAlmacen.class, () -> centro.buscar("Mar"));
  }
}
