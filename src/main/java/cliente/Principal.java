package cliente;

import almacen.AlmacenImp;

import contenido.ContenidoImp;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Arranque: abre la ventana del cliente y le pasa los almacenes y contenidos del fichero de datos.
 * Cada línea es "almacen;NOMBRE" o "contenido;TÍTULO;ENTRADA;ENTRADA...".
 */
public class Principal {

  public static void main(String[] args) throws IOException {
    Cliente cliente = new ClienteImp();

    BufferedReader lector = new BufferedReader(
        new InputStreamReader(new FileInputStream(args[0]), "UTF-8"));
    String linea;
    while ((linea = lector.readLine()) != null) {
      // split drops trailing empty fields, so "contenido;Cielo" yields an empty playlist.
      String[] campos = linea.split(";");
      // Lines starting with anything else, blank lines included, are skipped. A record without a
      // name field throws ArrayIndexOutOfBoundsException.
      if (campos[0].equals("almacen")) {
        cliente.gestionarAlmacen(new AlmacenImp(campos[1]));
      } else if (campos[0].equals("contenido")) {
        Vector listaReproduccion = new Vector();
        for (int i = 2; i < campos.length; i++) {
          listaReproduccion.addElement(campos[i]);
        }
        cliente.gestionarContenido(new ContenidoImp(campos[1], listaReproduccion));
      }
    }
    lector.close();
  }
}
