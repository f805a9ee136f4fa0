package fme;

import java.awt.event.ActionListener;
import java.util.LinkedHashMap;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The program: reads the config (the file named by the first argument, else the one shipped),
 * registers the pages, creates the form's data, starts a new form and shows the main window.
 */
class fmeApp
{
	// The registered pages, by name
	static class Paginas
	{
		static LinkedHashMap<String, JPanel> lista = new LinkedHashMap<>();

		static JPanel getPage(String name)
		{
			return lista.get(name);
		}
	}

	static JFrame frame;

	public static void main(String[] args) throws Exception
	{
		CParseConfig.ler(args.length > 0 ? args[0] : null);
		SwingUtilities.invokeAndWait(() ->
		{
			iniciar();
			mostrar();
		});
	}

	// The pages, then the data that joins them, then a new form
	static void iniciar()
	{
		Paginas.lista.clear();
		Paginas.lista.put("Uploads", new Frame_Uploads());
		Paginas.lista.put("QInv", new Frame_QInv());
		CBData.init();
		CBData.Uploads.update_aplicaveis();
		CBData.Uploads.after_open();
	}

	static void mostrar()
	{
		frame = new JFrame("Formulário de Candidatura");
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Documentos para Upload", Paginas.getPage("Uploads"));
		tabs.addTab("Quadro de Investimentos", Paginas.getPage("QInv"));
		JMenu m = new JMenu("Ficheiro");
		item(m, "Abrir", e ->
		{
			JFileChooser fc = new JFileChooser();
			if (fc.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
				executar(() -> CBData.open(fc.getSelectedFile()));
		});
		item(m, "Guardar", e ->
		{
			JFileChooser fc = new JFileChooser();
			if (fc.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION)
				executar(() -> CBData.save(fc.getSelectedFile()));
		});
		item(m, "Validar", e ->
		{
			String s = "";
			for (CHValid_Grp g : CBData.validar())
				s += g + "\n";
			JTextArea ta = new JTextArea(s, 25, 80);
			ta.setEditable(false);
			JOptionPane.showMessageDialog(frame, new JScrollPane(ta), "Validar", JOptionPane.PLAIN_MESSAGE);
		});
		item(m, "Sair", e -> System.exit(0));
		JMenuBar mb = new JMenuBar();
		mb.add(m);
		frame.setJMenuBar(mb);
		frame.add(tabs);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}

	private static void item(JMenu m, String nome, ActionListener a)
	{
		JMenuItem i = new JMenuItem(nome);
		i.addActionListener(a);
		m.add(i);
	}

	interface Accao
	{
		void run() throws Exception;
	}

	// Runs a, and shows what went wrong when it fails
	private static void executar(Accao a)
	{
		try
		{
			a.run();
		}
		catch (Exception ex)
		{
			JOptionPane.showMessageDialog(frame, ex.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}
}
