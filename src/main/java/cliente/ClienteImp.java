/*
 * Builds a Swing window with three tabs: one searches a store for content, one assigns contents to
 * stores, and one links each store to a supplier store. Each user action is passed on to the
 * Almacen objects the window has been given. The constructor builds every widget and shows the
 * frame, so gestionarAlmacen and gestionarContenido only work after it returns, because they fill
 * combo boxes and lists that the panel builders create. Each registered store is wrapped in a
 * separate AlmacenItem for each of four combo boxes. The item in the store-state combo also owns
 * the list model of that store's contents. Button and combo actions are inner classes that read
 * the current selections, call the store, and then redraw a text area or list, showing any
 * ExcepcionAlmacen message in an error dialog.
 */
package cliente;

import almacen.Almacen;
import almacen.ExcepcionAlmacen;

import contenido.Contenido;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

/**
 * Implementación de la interfaz Cliente.
 * En esta implementación la interfaz gráfica es una ventana independiente.
 */
public class ClienteImp extends JFrame implements Cliente {

  /**
   * Registered stores in the order gestionarAlmacen received them; the chain-state action walks
   * this vector to print one line per store.
   */
  private Vector _almacenes = new Vector();
  /**
   * Every content passed to gestionarContenido, in arrival order, kept alongside the entries shown
   * in the available-contents list.
   */
  private Vector _contenidos = new Vector();

  private JTabbedPane _panelTabbed;

  // Campos de Edición de la clase.
  private JTextField _editorSubcadenaBusqueda;
  /**
   * The four combo boxes each hold their own AlmacenItem per store, and only the items in
   * _editorEstadoAlmacen carry a list model in their info slot.
   */
  private JComboBox _editorAlmacenBusqueda;
  private JComboBox _editorAlmacenOrigen;
  private JComboBox _editorAlmacenProveedor;
  private JComboBox _editorEstadoAlmacen;
  /**
   * Shared list that shows the contents of whichever store is picked in _editorEstadoAlmacen;
   * actualizarListaEstado swaps in that store's own model rather than editing one model in place.
   */
  private JList _editorEstadoAlmacenContenidos;
  private JList _editorContenidosDisponibles;

  // Area de texto de resultado de busqueda.
  private JTextArea _editorTextoResultado;
  // Area de texto de estado de la cadena.
  private JTextArea _editorTextoEstadoCadena;

  // Manejadores de Eventos de la clase.
  private ActionBuscar _actionBuscar;
  private ActionConsultarEstadoCadena _actionConsultarEstadoCadena;
  private ActionEstablecerProveedor _actionEstablecerProveedor;
  private ActionAgregarContenido _actionAgregarContenido;
  private ActionEliminarContenido _actionEliminarContenido;
	private ActionSeleccionarEstadoAlmacen _actionSeleccionarEstadoAlmacen;

  /**
   * Builds the three tabs, makes them fill the frame, installs the close handler and shows the
   * window, so the frame is already visible when construction ends.
   */
  public ClienteImp() {

    // Invocar al contructor padre con el título de la ventana.
    super("SpoDSI: gestión de recursos multimedia");

    // Panel principal de la ventana.
    JPanel panelPrincipal;

    panelPrincipal = new JPanel(new GridBagLayout());
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(panelPrincipal, BorderLayout.CENTER);

    // Creación de Tabs
    _panelTabbed = new JTabbedPane();
    // Tab order fixes the indices: 0 is search, 1 is contents and 2 is stores, so selecting index
    // 0 opens the window on search.
    _panelTabbed.addTab("Consulta", panelConsulta());
    _panelTabbed.addTab("Contenidos", panelContenidos());
    _panelTabbed.addTab("Almacenes", panelAlmacenes());
    _panelTabbed.setSelectedIndex(0);
    
    // BOTH fill with both weights at 1 lets the tabs take all the space the frame gives, also
    // after a resize.
    GridBagConstraints cc = new GridBagConstraints();
    cc.fill = GridBagConstraints.BOTH;
    cc.weightx = 1;
    cc.weighty = 1;
    cc.gridx = 0;
    cc.gridy = 0;
    panelPrincipal.add(_panelTabbed, cc);

    // The default close is disabled so that the listener below handles it, and the close button
    // always ends the whole process through exitApp.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

    // Al cerrar la ventana se termina la aplicación.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        exitApp(e);
      }
    });

    // pack sizes the frame from getPreferredSize, which gives 500 by 500 pixels.
    pack();
    setVisible(true);
  }

  /**
   * Fixed preferred size that ignores what the layout asks for, so pack always yields a 500 by 500
   * frame.
   */
  public Dimension getPreferredSize() {
    return new Dimension(500, 500);
  }


  /**
   * Search tab: a titled form with label, text field, store combo and button in rows 0 to 4,
   * placed above a result area that takes all remaining height.
   */
  public JPanel panelConsulta() {

    JPanel panelPrincipal = new JPanel(new GridBagLayout());
		JPanel panel = null;

		// Panel Principal, pestaña Consultas.
    GridBagConstraints cc = null;

		// Sección Busqueda.
    panel = new JPanel(new GridBagLayout());
    panel.setBorder(new TitledBorder("Consulta"));
    // SubPanel de Busqueda.
    JLabel label = new JLabel("Búsqueda");
    cc = new GridBagConstraints();
    cc.anchor = GridBagConstraints.WEST;
    cc.gridx = 0;
    cc.gridy = 0;
    panel.add(label, cc);

    // Búsqueda
    _editorSubcadenaBusqueda = new JTextField();
		// Twenty columns only sets the preferred width; horizontal fill with weightx 1 lets the
		// field stretch wider.
		_editorSubcadenaBusqueda.setColumns(20);
    cc = new GridBagConstraints();
    cc.anchor = GridBagConstraints.WEST;
    cc.fill = GridBagConstraints.HORIZONTAL;
    cc.weightx = 1;
    cc.gridx = 0;
    cc.gridy = 1;
    panel.add(_editorSubcadenaBusqueda, cc);


    // SubPanel de Almacenes.
    label = new JLabel("Almacén");
    cc = new GridBagConstraints();
    cc.anchor = GridBagConstraints.WEST;
    cc.gridx = 0;
    cc.gridy = 2;
    panel.add(label, cc);

		_editorAlmacenBusqueda = new JComboBox();
    cc = new GridBagConstraints();
    cc.anchor = GridBagConstraints.WEST;
    cc.fill = GridBagConstraints.HORIZONTAL;
    cc.weightx = 1;
    cc.gridx = 0;
    cc.gridy = 3;
    panel.add(_editorAlmacenBusqueda, cc);

    // SubPanel de Botón Buscar.
    JButton boton = new JButton();
    _actionBuscar = new ActionBuscar();
    boton.setAction(_actionBuscar);
    cc = new GridBagConstraints();
    cc.fill = GridBagConstraints.HORIZONTAL;
    cc.weightx = 1;
    cc.gridx = 0;
    cc.gridy = 4;
    cc.insets = new Insets(5, 5, 5, 5);
    panel.add(boton, cc);

    // Panel Sección Búsqueda
    cc = new GridBagConstraints();
    cc.anchor = GridBagConstraints.NORTH;
    cc.fill = GridBagConstraints.HORIZONTAL;
    cc.weightx = 1;
    // Zero vertical weight keeps the search form at its natural height, so extra height goes to
    // the result panel in row 1.
    cc.weighty = 0;
    cc.gridx = 0;
    cc.gridy = 0;
    panelPrincipal.add(panel, cc);

    // Panel Resultado.
    JPanel panelTxt;
    panelTxt = new JPanel(new GridBagLayout());
    panelTxt.setBorder(new TitledBorder("Resultado"));

    _editorTextoResultado = new JTextArea();
    // Read-only, so the text changes only when ActionBuscar writes it.
    _editorTextoResultado.setEditable(false);
		_editorTextoResultado.setColumns(25);
		_editorTextoResultado.setRows(7);

    // Area de resultado scroll-able.
    cc = new GridBagConstraints();
    cc.fill = GridBagConstraints.BOTH;
    cc.weightx = 1;
    cc.weighty = 1;
    cc.gridx = 0;
    cc.gridy = 0;
    panelTxt.add(new JScrollPane(_editorTextoResultado), cc);

    // Panel Sección Resultado
    cc = new GridBagConstraints();
    cc.fill = GridBagConstraints.BOTH;
    cc.weightx = 1;
    cc.weighty = 1;
    cc.gridx = 0;
    cc.gridy = 1;
    panelPrincipal.add(panelTxt, cc);

    return panelPrincipal;
  }


  /**
   * Contents tab with two equally weighted columns: all available contents and an add button on
   * the left, and the chosen store's contents and a delete button on the right.
   */
  public JPanel panelContenidos() {

    JPanel panelPrincipal = new JPanel(new GridBagLayout());
		JPanel panel = null;
		GridBagConstraints cc = null;

		// Sección Lista de Contenidos Disponibles.
    panel = new JPanel(new GridBagLayout());
    panel.setBorder(new TitledBorder("Contenidos disponibles"));
    // SubPanel con la lista de contenidos.
    _editorContenidosDisponibles = new JList(new DefaultListModel());
    cc = new GridBagConstraints();
    cc.anchor = GridBagConstraints.WEST;
    cc.fill = GridBagConstraints.BOTH;
    cc.weightx = 1;
    cc.weighty = 1;
    cc.gridx = 0;
    cc.gridy = 0;
		cc.insets = new Insets(0, 0, 0, 5);
    panel.add(new JScrollPane(_editorContenidosDisponibles), cc);

    // SubPanel de Botón Agregar.
    JButton boton = new JButton();
    _actionAgregarContenido = new ActionAgregarContenido();
		boton.setAction(_actionAgregarContenido);
    cc = new GridBagConstraints();
    cc.fill = GridBagConstraints.HORIZONTAL;
    cc.weightx = 1;
    cc.gridx = 0;
    cc.gridy = 1;
    cc.insets = new Insets(5, 5, 5, 5);
    panel.add(boton, cc);

    cc = new GridBagConstraints();
    cc.fill = GridBagConstraints.BOTH;
    cc.weightx = 1;
    cc.weighty = 1;
    cc.gridx = 0;
    cc.gridy = 0;
    panelPrincipal.add(panel, cc);

		// Sección Estado Almacen.
		panel = new JPanel(new GridBagLayout());
		panel.setBorder(new TitledBorder("Estado almacén"));

		// SubPanel Selección de Almacen.
    JLabel label = new JLabel("Almacén");
    cc = new GridBagConstraints();
    cc.anchor = GridBagConstraints.WEST;
    cc.gridx = 0;
    cc.gridy = 0;
    panel.add(label, cc);

    // Combo Box para selección de Almacen.
		_editorEstadoAlmacen = new JComboBox();
    _actionSeleccionarEstadoAlmacen = new ActionSeleccionarEstadoAlmacen();
    // With an action set, every selection change in this combo fires it and refreshes the contents
    // list for the newly chosen store.
    _editorEstadoAlmacen.setAction(_actionSeleccionarEstadoAlmacen);
    cc = new GridBagConstraints();
    cc.anchor = GridBagConstraints.WEST;
    cc.fill = GridBagConstraints.HORIZONTAL;
    cc.weightx = 1;
    cc.gridx = 0;
    cc.gridy = 1;
		cc.insets = new Insets(0, 0, 0, 5);
    panel.add(_editorEstadoAlmacen, cc);

    // SubPanel con la lista de contenidos del Almacen.
		// Etiqueta
    label = new JLabel("Contenidos");
    cc = new GridBagConstraints();
    cc.anchor = GridBagConstraints.WEST;
    cc.gridx = 0;
    cc.gridy = 2;
    panel.add(label, cc);

    // Lista de Contenidos
    _editorEstadoAlmacenContenidos = new JList(new DefaultListModel());
    cc = new GridBagConstraints();
		cc.anchor = GridBagConstraints.WEST;
    cc.fill = GridBagConstraints.BOTH;
    cc.weightx = 1;
    cc.weighty = 1;
    cc.gridx = 0;
    cc.gridy = 3;
		cc.insets = new Insets(0, 0, 0, 5);
    panel.add(new JScrollPane(_editorEstadoAlmacenContenidos), cc);


    // SubPanel de Botón Eliminar.
    boton = new JButton();
    _actionEliminarContenido = new ActionEliminarContenido();
		boton.setAction(_actionEliminarContenido);
    cc = new GridBagConstraints();
    cc.fill = GridBagConstraints.HORIZONTAL;
    cc.weightx = 1;
    cc.gridx = 0;
    cc.gridy = 4;
    cc.insets = new Insets(5, 5, 5, 5);
    panel.add(boton, cc);

    // Panel de Almacenes
    cc = new GridBagConstraints();
    cc.fill = GridBagConstraints.BOTH;
    cc.weightx = 1;
    // gridx 1 places the store-state section beside the available-contents section in column 0.
    cc.weighty = 1;cc.gridx = 1;
    cc.gridy = 0;
    panelPrincipal.add(panel, cc);

    return panelPrincipal;
  }

  /**
   * Stores tab: a supplier form on top, with origin and supplier combos side by side and a button
   * spanning both rows, and below it a read-only area listing the chain.
   */
  public JPanel panelAlmacenes() {

    JPanel panelPrincipal = new JPanel(new GridBagLayout());
		JPanel panel = null;
		GridBagConstraints cc = null;

		// Seccion Proveedores.
    panel = new JPanel(new GridBagLayout());
    panel.setBorder(new TitledBorder("Proveedores"));
    // SubPanel de seleccion de los almacenes.
    JLabel label = new JLabel("Almacén");
    cc = new GridBagConstraints();
    cc.anchor = GridBagConstraints.WEST;
    cc.gridx = 0;
    cc.gridy = 0;
    panel.add(label, cc);
		
		_editorAlmacenOrigen = new JComboBox();
    cc = new GridBagConstraints();
    cc.anchor = GridBagConstraints.WEST;
    cc.fill = GridBagConstraints.HORIZONTAL;
    cc.weightx = 1;
    cc.gridx = 0;
    cc.gridy = 1;
		cc.insets = new Insets(0, 0, 0, 5);
    panel.add(_editorAlmacenOrigen, cc);


    label = new JLabel("Proveedor");
    cc = new GridBagConstraints();
    cc.anchor = GridBagConstraints.WEST;
    cc.gridx = 1;
    cc.gridy = 0;
    panel.add(label, cc);

		_editorAlmacenProveedor = new JComboBox();
		// Placeholder with a null store, shown as ---. Picking it passes null to
		// establecerProveedor, and because of it this combo always has a selection even before any
		// store is added.
		_editorAlmacenProveedor.addItem(new AlmacenItem(null, null));
    cc = new GridBagConstraints();
    cc.anchor = GridBagConstraints.WEST;
    cc.fill = GridBagConstraints.HORIZONTAL;
    cc.weightx = 1;
    cc.gridx = 1;
    cc.gridy = 1;
		cc.insets = new Insets(0, 0, 0, 5);
    panel.add(_editorAlmacenProveedor, cc);

    JButton boton = new JButton();
    _actionEstablecerProveedor = new ActionEstablecerProveedor();
    boton.setAction(_actionEstablecerProveedor);
    cc = new GridBagConstraints();
		cc.fill = GridBagConstraints.VERTICAL;
    cc.weighty = 1;
    cc.gridx = 2;
    cc.gridy = 0;
		// Spanning two rows with vertical fill makes the button as tall as a label plus a combo.
		cc.gridheight = 2;
    panel.add(boton, cc);


    // Panel Sección Proveedores
    cc = new GridBagConstraints();
    // Horizontal fill without vertical weight keeps the supplier form at its natural height; the
    // chain section in row 1 takes the rest.
    cc.fill = GridBagConstraints.HORIZONTAL;
    cc.weightx = 1;
    cc.gridx = 0;
    cc.gridy = 0;
    panelPrincipal.add(panel, cc);

    // Seccion Estado de la Cadena.
    panel = new JPanel(new GridBagLayout());
    panel.setBorder(new TitledBorder("Estado cadena"));

    // Mostrar estado actual de la cadena de almacenes.
    _editorTextoEstadoCadena = new JTextArea();
    _editorTextoEstadoCadena.setEditable(false);
		_editorTextoEstadoCadena.setColumns(25);
		_editorTextoEstadoCadena.setRows(7);

    // Area de resultado scroll-able.
    cc = new GridBagConstraints();
    cc.fill = GridBagConstraints.BOTH;
    cc.weightx = 1;
    cc.weighty = 1;
    cc.gridx = 0;
    cc.gridy = 0;
    panel.add(new JScrollPane(_editorTextoEstadoCadena), cc);

    // SubPanel de Botón Consultar Estado Cadena
    boton = new JButton();
    _actionConsultarEstadoCadena = new ActionConsultarEstadoCadena();
		boton.setAction(_actionConsultarEstadoCadena);
    cc = new GridBagConstraints();
    cc.fill = GridBagConstraints.HORIZONTAL;
    cc.weightx = 1;
    cc.gridx = 0;
    cc.gridy = 1;
    cc.insets = new Insets(5, 5, 5, 5);
    panel.add(boton, cc);

    // Panel Sección Estado Cadena
    cc = new GridBagConstraints();
    cc.fill = GridBagConstraints.BOTH;
    cc.weightx = 1;
    cc.weighty = 1;
    cc.gridx = 0;
    cc.gridy = 1;
    panelPrincipal.add(panel, cc);

    return panelPrincipal;
  }


  /**
   * Adds the store to the chain vector and to all four combo boxes, each with a fresh AlmacenItem.
   * Only the state combo's item gets its own DefaultListModel, which actualizarListaEstado later
   * refills and installs. In an empty combo box the first item added becomes the selected one.
   */
  public void gestionarAlmacen(Almacen almacen) {
    _almacenes.addElement(almacen);
		// Al combo box de almacenes de búsqueda.
    _editorAlmacenBusqueda.addItem(new AlmacenItem(almacen, null));
		// Al combo box de la pestaña Contenidos.
    _editorEstadoAlmacen.addItem(new AlmacenItem(almacen, new DefaultListModel()));
		// Al combo box de almacén origen de la pestaña Almacenes.
		_editorAlmacenOrigen.addItem(new AlmacenItem(almacen, null));
		// Al combo box de proveedor de la pestaña Almacenes.
		_editorAlmacenProveedor.addItem(new AlmacenItem(almacen, null));
      // Logs to standard output only; nothing is shown in the window.
      System.out.println("Añadido almacén '"+almacen.obtenerNombre()+"'");
    }


    /**
     * Records the content and appends it to the available list, from which it can be added to any
     * store. Registering the same content twice lists it twice, since neither the vector nor the
     * list model rejects duplicates.
     */
    public void gestionarContenido(Contenido contenido) {
      _contenidos.addElement(contenido);
      ((DefaultListModel)_editorContenidosDisponibles.getModel()).addElement(new ContenidoItem(contenido));
      System.out.println("Añadido contenido '"+contenido.obtenerTitulo()+"'");
    }


    /**
     * dispose releases the window's native resources before System.exit ends the JVM with status
     * 0.
     */
    private void exitApp(WindowEvent e) {
      dispose();
      System.exit(0);
    }

  // Actualiza el contenido mostrado en la lista correspondiente al almacén pasado como argumento.
	private void actualizarListaEstado(AlmacenItem almacenItem) {
		// Actualizamos el modelo de datos de la lista de estado
		// con los contenidos actuales del almacén
		Almacen almacen = almacenItem.getAlmacen();
		// The model was created in gestionarAlmacen and belongs to this store alone. The cast only
		// holds for items from _editorEstadoAlmacen, because the other combos store null info.
		DefaultListModel lista = (DefaultListModel)almacenItem.getInfo();

		// Borramos todas las entradas
		lista.clear();

		// Agregamos todos los contenidos del almacen
		Iterator iterator = almacen.obtenerContenidos().iterator();

		// The list is rebuilt in full on each call, so its entries follow the store's current
		// collection in that collection's iteration order.
		while (iterator.hasNext()) {
			Contenido contenido = (Contenido)iterator.next();
			lista.addElement(new ContenidoItem(contenido));
		}

		// Reasociamos el modelo actualizado a la lista.
		_editorEstadoAlmacenContenidos.setModel(lista);
	}

  /**
   * Rewrites the chain area with one line per registered store, in registration order: the store
   * name, an arrow and its direct supplier's name.
   */
  private class ActionConsultarEstadoCadena extends AbstractAction {
    public ActionConsultarEstadoCadena() {
			putValue(Action.NAME, "Consultar estado cadena");
		}
    public void actionPerformed(ActionEvent e) {
			 // Estado de la cadena de almacenes.
    _editorTextoEstadoCadena.setText("");
    // Example: store Norte with supplier Sur, and store Sur with none, give the lines Norte->Sur
    // and Sur-> -. Only the direct supplier is printed, not the rest of the chain.
    for (int i = 0; i < _almacenes.size(); i++) {
      Almacen almacen = (Almacen)_almacenes.elementAt(i);
      Almacen proveedor = almacen.obtenerProveedor();

      _editorTextoEstadoCadena.append(almacen.obtenerNombre() + "->" +
				(proveedor == null ? " -" : proveedor.obtenerNombre()));
				_editorTextoEstadoCadena.append("\n");
			}
		}
	}

	/**
	 * Sets the store chosen in the supplier combo as the supplier of the store chosen in the
	 * origin combo.
	 */
	private class ActionEstablecerProveedor extends AbstractAction {
		public ActionEstablecerProveedor() {
			putValue(Action.NAME, "Establecer");
		}
		public void actionPerformed(ActionEvent e) {
			 // Establecemos el almacén proveedor al origen
			 AlmacenItem item = (AlmacenItem)_editorAlmacenOrigen.getSelectedItem();
			 Almacen origen = item == null ? null : item.getAlmacen();
			 // The cast target is never null, because the supplier combo always holds at least the
			 // placeholder and so always has a selection.
			 Almacen proveedor = ((AlmacenItem)_editorAlmacenProveedor.getSelectedItem()).getAlmacen();
			 // origen is null only while no store has been added: the origin combo box gets no
			 // null entry, so any added store can be chosen. A null proveedor is allowed and
			 // clears the supplier.
			 if (origen != null) {
				 origen.establecerProveedor(proveedor);
				 System.out.println("Establecido como proveedor de '" + origen.obtenerNombre() + "'" +
							 " a " + (proveedor == null ? "-" : "'" + proveedor.obtenerNombre() + "'"));
			 }
		}
	}

	/**
	 * Removes the content selected in the shared list from the store picked in the state combo,
	 * then rebuilds that list. If the store throws, the list is left as it was and the message is
	 * shown.
	 */
	private class ActionEliminarContenido extends AbstractAction {

		public ActionEliminarContenido() {
			putValue(Action.NAME, "Eliminar contenido");
		}

		public void actionPerformed(ActionEvent e) {

			Object selected = _editorEstadoAlmacenContenidos.getSelectedValue();

			if (selected != null) {
				// A non-null selection means the shared list holds some store's model, which
				// actualizarListaEstado only installs for a selected store.
				AlmacenItem item = (AlmacenItem)_editorEstadoAlmacen.getSelectedItem();

				try {
				  Almacen almacen = item.getAlmacen();

					almacen.eliminarContenido(((ContenidoItem)selected).getContenido());

				  // Actualizamos la lista de contenidos del almacen.
					actualizarListaEstado(item);
				} catch (ExcepcionAlmacen ex) {
						JOptionPane.showMessageDialog(ClienteImp.this, ex.getMessage(), null,
												JOptionPane.ERROR_MESSAGE);
				}

			} else {
				JOptionPane.showMessageDialog(ClienteImp.this,
						"Selecciona primero un contenido del almacén para eliminarlo.", null,
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}


	/**
	 * Adds the content chosen in the available list to the store selected in the contents tab,
	 * then refreshes that store's list.
	 */
	private class ActionAgregarContenido extends AbstractAction {

		public ActionAgregarContenido() {
			putValue(Action.NAME, "Agregar contenido");
		}

		public void actionPerformed(ActionEvent e) {

			Object selected = _editorContenidosDisponibles.getSelectedValue();

			if (selected != null) {
				// Obtenemos el almacén seleccionado.
				AlmacenItem item = (AlmacenItem)_editorEstadoAlmacen.getSelectedItem();

				// Sólo agregar si hay algún almacén al que hacerlo
				if (item == null) return;

				try {
				  Almacen almacen = item.getAlmacen();
				  // If agregarContenido throws ExcepcionAlmacen, the refresh below is skipped and
				  // the exception message appears in an error dialog.
				  almacen.agregarContenido(((ContenidoItem)selected).getContenido());

					// Actualizamos la lista de contenidos del almacen.
					actualizarListaEstado(item);
				} catch (ExcepcionAlmacen ex) {
					JOptionPane.showMessageDialog(ClienteImp.this, ex.getMessage(), null,
												JOptionPane.ERROR_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(ClienteImp.this,
						"Selecciona primero un contenido para poder agregarlo al almacén.", null,
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}


	/**
	 * Action of the state combo; it runs on each selection change and shows the chosen store's
	 * contents in the shared list.
	 */
	private class ActionSeleccionarEstadoAlmacen extends AbstractAction{
		public ActionSeleccionarEstadoAlmacen() {
			putValue(Action.NAME, "Almacén");
		}

		public void actionPerformed(ActionEvent e) {
			actualizarListaEstado((AlmacenItem)_editorEstadoAlmacen.getSelectedItem());
		}
	}

	/**
	 * Searches the chosen store for the text in the search field and writes every match with its
	 * playlist entries.
	 */
	private class ActionBuscar extends AbstractAction {
    public ActionBuscar() {
			putValue(Action.NAME, "Buscar");
		}
    public void actionPerformed(ActionEvent e) {
			AlmacenItem item = (AlmacenItem)_editorAlmacenBusqueda.getSelectedItem();
			Almacen almacen = item == null ? null : item.getAlmacen();

			// Sólo buscar si hay algún almacen en el que hacerlo
			if (almacen != null) {
				 try {

				 // Clearing first means that if buscar throws, the area stays empty instead of
				 // showing the previous result under the error dialog.
				 _editorTextoResultado.setText("");
				 Collection resultado = almacen.buscar(_editorSubcadenaBusqueda.getText());

				 Iterator iter = resultado.iterator();

				 // Example: two matches give the header 2 coincidencias and a blank line. Then
				 // each content gets a dash line with its title, one indented star line per
				 // playlist entry (using that entry's toString), and a blank line.
				 _editorTextoResultado.setText(resultado.size() + " coincidencias\n\n");
				 while (iter.hasNext()) {
					Contenido contenido = (Contenido)iter.next();
					_editorTextoResultado.append("- " + contenido.obtenerTitulo() + "\n");

					// Listas de reproducción.
					Iterator iterLR = contenido.obtenerListaReproduccion().iterator();
					while (iterLR.hasNext()) {
						_editorTextoResultado.append("    * "  + iterLR.next() + "\n");
					}
					_editorTextoResultado.append("\n");
				}
				} catch (ExcepcionAlmacen ex) {
					JOptionPane.showMessageDialog(ClienteImp.this, ex.getMessage(), null,
												JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}


	/** Representación de los objetos Contenido en las
	 *  listas de contenidos.
	 */

	private class ContenidoItem
	{
		/**
		 * Wraps a content for display in the lists; toString gives its title, or --- when the
		 * content is null.
		 */
		private Contenido _contenido;

		public ContenidoItem(Contenido contenido) {
			_contenido = contenido;
		}

		public Contenido getContenido() {
			return _contenido;
		}

		public String toString() {
			return _contenido != null ? _contenido.obtenerTitulo() : "---";
		}
	}

	/** Representación de los objetos Almacen en los
	 *  combo box.
	 */

	private class AlmacenItem {
		/**
		 * Store wrapper for combo boxes; _info is null except in the state combo, where it holds
		 * that store's DefaultListModel.
		 */
		private Almacen _almacen;
    private Object _info;

		public AlmacenItem(Almacen almacen, Object info) {
			_almacen = almacen;
      _info = info;
		}

		public Almacen getAlmacen() {
			return _almacen;
    }

    public Object getInfo() {
      return _info;
		}

		/**
		 * A null store, as in the supplier placeholder, is shown as ---.
		 */
		public String toString() {
			return _almacen != null ? _almacen.obtenerNombre() : "---";
		}
	}
}
