/*
 * Starts the Swing client through Principal.main on a temporary data file, captures standard
 * output, and drives the window's tabs the way a user would, checking lists, text areas, printed
 * lines and dialog messages. arrancar must run first in each test because it stores the tab pane
 * that every component lookup starts from. Selections run on the event thread through
 * invokeAndWait. Button clicks run there asynchronously, so a dialog they open can be read and
 * closed from the test thread. cerrar restores standard output and disposes every window after
 * each test.
 */
package cliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Cada acción de la ventana, arrancada como la arranca Principal y usada como la usa una persona.
 */
public class ClienteImpTest {

  /**
   * Three stores and three contents. Cielo has an empty playlist and Mar azul has two entries.
   */
  private static final String[] DATOS = {"almacen;Centro", "almacen;Norte", "almacen;Sur",
      "contenido;Mar azul;mar1.mp3;mar2.mp3", "contenido;Cielo", "contenido;Marte;marte.ogg"};
  /**
   * Printed lines end with the platform separator, while the text areas checked below use plain
   * \n.
   */
  private static final String NL = System.lineSeparator();

  @Rule
  public TemporaryFolder carpeta = new TemporaryFolder();

  private final PrintStream salidaOriginal = System.out;
  /**
   * Collects what is printed once arrancar redirects System.out to it, read back as UTF-8.
   */
  private final ByteArrayOutputStream salida = new ByteArrayOutputStream();
  /**
   * Set by arrancar. Every componente lookup goes through it.
   */
  private JTabbedPane pestanas;

  private void arrancar(String... lineas) throws Exception {
    // Each test gets its own temporary folder, so the fixed name is free. A second arrancar in the
    // same test would fail because the file already exists.
    File datos = carpeta.newFile("datos.txt");
    Files.write(datos.toPath(), Arrays.asList(lineas), StandardCharsets.UTF_8);
    // Redirected before main runs, so the start-up lines are captured. Autoflush keeps the buffer
    // current.
    System.setOut(new PrintStream(salida, true, "UTF-8"));
    Principal.main(new String[] {datos.getPath()});
    // Frames disposed by earlier tests can still be listed, so only a displayable ClienteImp is
    // taken.
    for (Frame ventana : Frame.getFrames()) {
      if (ventana instanceof ClienteImp && ventana.isDisplayable()) {
        pestanas = componentes((ClienteImp) ventana, JTabbedPane.class).get(0);
      }
    }
  }

  @After
  public void cerrar() throws Exception {
    System.setOut(salidaOriginal);
    // Disposal runs on the event thread and is awaited, so the next test does not find these
    // windows still open.
    SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
  }

  /**
   * Depth-first, with a parent listed before its children. The index given to componente therefore
   * follows the component tree order within a tab.
   */
  private static <T> List<T> componentes(Container contenedor, Class<T> tipo) {
    List<T> encontrados = new ArrayList<>();
    for (Component componente : contenedor.getComponents()) {
      if (tipo.isInstance(componente)) {
        encontrados.add(tipo.cast(componente));
      }
      if (componente instanceof Container) {
        encontrados.addAll(componentes((Container) componente, tipo));
      }
    }
    return encontrados;
  }

  private <T> T componente(String pestana, Class<T> tipo, int orden) {
    // The tab is found by its title. orden 0 is the first component of that type inside it.
    return componentes((Container) pestanas.getComponentAt(pestanas.indexOfTab(pestana)), tipo).get(orden);
  }

  private JList disponibles() {
    // The first list of the Contenidos tab; start-up expects it to hold every content title in
    // file order.
    return componente("Contenidos", JList.class, 0);
  }

  private JList contenidosAlmacen() {
    // The second list, which shows the contents of the store chosen in that tab's combo box.
    return componente("Contenidos", JList.class, 1);
  }

  private static List<String> textos(ListModel modelo) {
    List<String> textos = new ArrayList<>();
    for (int i = 0; i < modelo.getSize(); i++) {
      textos.add(modelo.getElementAt(i).toString());
    }
    return textos;
  }

  private static void elegir(JComboBox combo, String texto) throws Exception {
    // The index is looked up by text. The selection waits on the event thread, so the listeners it
    // triggers finish before the next step.
    int indice = textos(combo.getModel()).indexOf(texto);
    SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(indice));
  }

  private static void elegir(JList lista, String texto) throws Exception {
    int indice = textos(lista.getModel()).indexOf(texto);
    SwingUtilities.invokeAndWait(() -> lista.setSelectedIndex(indice));
  }

  /** Pulsa el botón; devuelve el mensaje del diálogo que abre y lo cierra, o null si no abre ninguno. */
  private String pulsar(String texto) throws Exception {
    JButton boton = null;
    // If several buttons share the text, the last one found is clicked.
    for (JButton candidato : componentes(pestanas, JButton.class)) {
      if (texto.equals(candidato.getText())) {
        boton = candidato;
      }
    }
    // Wrapping the click lets the test thread see when it ends and any exception it throws.
    FutureTask<Void> pulsacion = new FutureTask<>(boton::doClick, null);
    SwingUtilities.invokeLater(pulsacion);
    // Polls 500 times at 20 ms, about ten seconds, for either a showing dialog or the end of the
    // click.
    for (int espera = 0; espera < 500; espera++) {
      for (Window ventana : Window.getWindows()) {
        if (ventana instanceof JDialog && ventana.isShowing()) {
          // The cast expects the first JOptionPane inside the dialog to carry a String message.
          String mensaje = (String) componentes(ventana, JOptionPane.class).get(0).getMessage();
          // Closing the dialog lets the click's code continue. get then waits for it and rethrows
          // any failure.
          SwingUtilities.invokeLater(ventana::dispose);
          pulsacion.get(10, TimeUnit.SECONDS);
          return mensaje;
        }
      }
      if (pulsacion.isDone()) {
        // Rethrows any exception from the button's action, so the test fails instead of seeing
        // null.
        pulsacion.get();
        return null;
      }
      Thread.sleep(20);
    }
    fail("'" + texto + "' no terminó");
    return null;
  }

  private String agregar(String titulo, String almacen) throws Exception {
    elegir(componente("Contenidos", JComboBox.class, 0), almacen);
    elegir(disponibles(), titulo);
    return pulsar("Agregar contenido");
  }

  private String buscar(String subcadena, String almacen) throws Exception {
    componente("Consulta", JTextField.class, 0).setText(subcadena);
    elegir(componente("Consulta", JComboBox.class, 0), almacen);
    return pulsar("Buscar");
  }

  private void establecer(String almacen, String proveedor) throws Exception {
    elegir(componente("Almacenes", JComboBox.class, 0), almacen);
    elegir(componente("Almacenes", JComboBox.class, 1), proveedor);
    // A dialog here, such as a rejected provider, fails the test.
    assertNull(pulsar("Establecer"));
  }

  @Test
  public void arrancaConLosAlmacenesYContenidosDelFichero() throws Exception {
    arrancar(DATOS);

    // One printed line per data line, in file order.
    assertEquals("Añadido almacén 'Centro'" + NL + "Añadido almacén 'Norte'" + NL
        + "Añadido almacén 'Sur'" + NL + "Añadido contenido 'Mar azul'" + NL
        + "Añadido contenido 'Cielo'" + NL + "Añadido contenido 'Marte'" + NL, salida.toString("UTF-8"));
    // The window that contains the tabs measures 500 by 500.
    assertEquals(new Dimension(500, 500), SwingUtilities.getWindowAncestor(pestanas).getSize());
    assertEquals(Arrays.asList("Consulta", "Contenidos", "Almacenes"),
        Arrays.asList(pestanas.getTitleAt(0), pestanas.getTitleAt(1), pestanas.getTitleAt(2)));
    List<String> almacenes = Arrays.asList("Centro", "Norte", "Sur");
    assertEquals(almacenes, textos(componente("Consulta", JComboBox.class, 0).getModel()));
    assertEquals(almacenes, textos(componente("Contenidos", JComboBox.class, 0).getModel()));
    assertEquals(almacenes, textos(componente("Almacenes", JComboBox.class, 0).getModel()));
    // The provider combo box offers --- ahead of the store names.
    assertEquals(Arrays.asList("---", "Centro", "Norte", "Sur"),
        textos(componente("Almacenes", JComboBox.class, 1).getModel()));
    assertEquals(Arrays.asList("Mar azul", "Cielo", "Marte"), textos(disponibles().getModel()));
  }

  @Test
  public void buscarMuestraLasCoincidenciasPasandoAlProveedor() throws Exception {
    arrancar(DATOS);
    agregar("Cielo", "Centro");
    agregar("Mar azul", "Norte");
    agregar("Marte", "Norte");
    // After this setup Centro holds only Cielo, Norte holds both titles containing "Mar", and
    // Norte is Centro's provider.
    establecer("Centro", "Norte");

    // Centro has no match, so the search moves on to Norte. Each match is listed with its playlist
    // entries indented, and no dialog opens.
    assertNull(buscar("Mar", "Centro"));
    assertEquals("2 coincidencias\n\n- Mar azul\n    * mar1.mp3\n    * mar2.mp3\n\n- Marte\n    * marte.ogg\n\n",
        componente("Consulta", JTextArea.class, 0).getText());
  }

  @Test
  public void buscarEnUnaCadenaCerradaMuestraElError() throws Exception {
    arrancar(DATOS);
    establecer("Centro", "Norte");
    // Each store is now the other's provider.
    establecer("Norte", "Centro");

    // Neither store matches, so the search returns to Centro and the store's loop error appears in
    // a dialog.
    assertTrue(buscar("Mar", "Centro").contains("bucle"));
  }

  @Test
  public void buscarSinAlmacenesNoHaceNada() throws Exception {
    // With no store lines the combo boxes are empty, and Buscar opens no dialog and writes
    // nothing.
    arrancar("contenido;Cielo");

    assertNull(pulsar("Buscar"));
    assertEquals("", componente("Consulta", JTextArea.class, 0).getText());
  }

  @Test
  public void agregarContenidoAlAlmacenElegido() throws Exception {
    arrancar(DATOS);
    elegir(componente("Contenidos", JComboBox.class, 0), "Norte");
    // A store is chosen but no content is, so the button shows a hint instead of adding.
    assertEquals("Selecciona primero un contenido para poder agregarlo al almacén.",
        pulsar("Agregar contenido"));

    assertNull(agregar("Cielo", "Norte"));
    assertEquals(Arrays.asList("Cielo"), textos(contenidosAlmacen().getModel()));

    // Adding Cielo to Norte again shows the store's duplicate error, naming both, and leaves the
    // list unchanged.
    String error = agregar("Cielo", "Norte");
    assertTrue(error, error.contains("'Cielo'") && error.contains("'Norte'"));
    assertEquals(Arrays.asList("Cielo"), textos(contenidosAlmacen().getModel()));
  }

  @Test
  public void eliminarContenidoDelAlmacen() throws Exception {
    arrancar(DATOS);
    agregar("Cielo", "Sur");
    agregar("Marte", "Sur");
    // Nothing in the store's list is selected yet, so removal is refused with a hint.
    assertEquals("Selecciona primero un contenido del almacén para eliminarlo.",
        pulsar("Eliminar contenido"));

    elegir(contenidosAlmacen(), "Cielo");
    assertNull(pulsar("Eliminar contenido"));
    assertEquals(Arrays.asList("Marte"), textos(contenidosAlmacen().getModel()));
    // Sur has no provider, so the search for the removed title stops there with zero matches.
    buscar("Cielo", "Sur");
    assertEquals("0 coincidencias\n\n", componente("Consulta", JTextArea.class, 0).getText());
  }

  @Test
  public void elegirOtroAlmacenMuestraSusContenidos() throws Exception {
    arrancar(DATOS);
    agregar("Cielo", "Centro");
    agregar("Marte", "Norte");

    JComboBox almacen = componente("Contenidos", JComboBox.class, 0);
    elegir(almacen, "Centro");
    assertEquals(Arrays.asList("Cielo"), textos(contenidosAlmacen().getModel()));
    elegir(almacen, "Sur");
    // Sur received nothing, so choosing it empties the second list.
    assertEquals(Arrays.asList(), textos(contenidosAlmacen().getModel()));
    elegir(almacen, "Norte");
    assertEquals(Arrays.asList("Marte"), textos(contenidosAlmacen().getModel()));
  }

  @Test
  public void establecerYQuitarElProveedor() throws Exception {
    arrancar(DATOS);
    // Discards the start-up lines so only the provider messages are compared.
    salida.reset();

    establecer("Centro", "Norte");
    // Choosing --- clears the provider, which is printed as - rather than a quoted name.
    establecer("Centro", "---");
    assertEquals("Establecido como proveedor de 'Centro' a 'Norte'" + NL
        + "Establecido como proveedor de 'Centro' a -" + NL, salida.toString("UTF-8"));
  }

  @Test
  public void consultarEstadoCadenaListaCadaAlmacenConSuProveedor() throws Exception {
    arrancar(DATOS);
    establecer("Norte", "Sur");

    assertNull(pulsar("Consultar estado cadena"));
    // Each store appears in combo order with its provider, or " -" when it has none.
    assertEquals("Centro-> -\nNorte->Sur\nSur-> -\n", componente("Almacenes", JTextArea.class, 0).getText());
  }
}
