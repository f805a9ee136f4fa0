/*
 * Builds the Uploads page as one grid row for each of twelve documents, then the observações area
 * and a bottom bar with the visto tick, counter and Limpar button. Each per-document field is
 * assigned by criar through reflection, so the loop can fill the numbered fields by name.
 * CParseConfig must already have loaded a tipologia before construction. update_icon later
 * repaints a document's state label from its two ticks.
 */
package fme;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The Uploads page: twelve documents, each with its state icon, its Aplicável and Upload ticks
 * (with the hidden _Clear boxes that stand for "not ticked") and its file and server file names;
 * then the visto tick, the observações text with its counter, and the Limpar button. With
 * tipologia 51 or 53 documents 07 and 08 are not shown, and the others are numbered without them.
 */
class Frame_Uploads extends JPanel
{
	JCheckBox jCheckBox_Aplicavel_1, jCheckBox_Aplicavel_2, jCheckBox_Aplicavel_3, jCheckBox_Aplicavel_4,
		jCheckBox_Aplicavel_5, jCheckBox_Aplicavel_6, jCheckBox_Aplicavel_7, jCheckBox_Aplicavel_8,
		jCheckBox_Aplicavel_9, jCheckBox_Aplicavel_10, jCheckBox_Aplicavel_11, jCheckBox_Aplicavel_12;
	JCheckBox jCheckBox_Aplicavel_1_Clear, jCheckBox_Aplicavel_2_Clear, jCheckBox_Aplicavel_3_Clear,
		jCheckBox_Aplicavel_4_Clear, jCheckBox_Aplicavel_5_Clear, jCheckBox_Aplicavel_6_Clear,
		jCheckBox_Aplicavel_7_Clear, jCheckBox_Aplicavel_8_Clear, jCheckBox_Aplicavel_9_Clear,
		jCheckBox_Aplicavel_10_Clear, jCheckBox_Aplicavel_11_Clear, jCheckBox_Aplicavel_12_Clear;
	JCheckBox jCheckBox_Upload_1, jCheckBox_Upload_2, jCheckBox_Upload_3, jCheckBox_Upload_4,
		jCheckBox_Upload_5, jCheckBox_Upload_6, jCheckBox_Upload_7, jCheckBox_Upload_8,
		jCheckBox_Upload_9, jCheckBox_Upload_10, jCheckBox_Upload_11, jCheckBox_Upload_12;
	JCheckBox jCheckBox_Upload_1_Clear, jCheckBox_Upload_2_Clear, jCheckBox_Upload_3_Clear,
		jCheckBox_Upload_4_Clear, jCheckBox_Upload_5_Clear, jCheckBox_Upload_6_Clear,
		jCheckBox_Upload_7_Clear, jCheckBox_Upload_8_Clear, jCheckBox_Upload_9_Clear,
		jCheckBox_Upload_10_Clear, jCheckBox_Upload_11_Clear, jCheckBox_Upload_12_Clear;
	JTextField jTextField_FileUpld_1, jTextField_FileUpld_2, jTextField_FileUpld_3, jTextField_FileUpld_4,
		jTextField_FileUpld_5, jTextField_FileUpld_6, jTextField_FileUpld_7, jTextField_FileUpld_8,
		jTextField_FileUpld_9, jTextField_FileUpld_10, jTextField_FileUpld_11, jTextField_FileUpld_12;
	JTextField jTextField_FileSrvUpld_1, jTextField_FileSrvUpld_2, jTextField_FileSrvUpld_3,
		jTextField_FileSrvUpld_4, jTextField_FileSrvUpld_5, jTextField_FileSrvUpld_6,
		jTextField_FileSrvUpld_7, jTextField_FileSrvUpld_8, jTextField_FileSrvUpld_9,
		jTextField_FileSrvUpld_10, jTextField_FileSrvUpld_11, jTextField_FileSrvUpld_12;
	JLabel jLabel_Count_Obs = new JLabel();
	// The state icon of each document, by its number
	JLabel[] icones = new JLabel[13];
	private JCheckBox jCheckBox_Visto = new JCheckBox("Tomámos conhecimento e declaramos...");
	private JTextArea jTextArea_Obs = new JTextArea(6, 60);
	JButton jButton_Limpar = new JButton("Limpar");

	Frame_Uploads()
	{
		super(new BorderLayout());
		// matches needs the whole value, so only exactly "51" or "53" hides documents 07 and 08; a
		// value such as "510" does not.
		boolean tip_51_53 = ((String)CParseConfig.hconfig.get("tipologia")).matches("51|53");
		JPanel docs = new JPanel(new GridBagLayout());
		GridBagConstraints g = new GridBagConstraints();
		g.fill = GridBagConstraints.HORIZONTAL;
		g.insets = new Insets(2, 4, 2, 4);
		// Counts only the rows shown, so with 51 or 53 document 9 is labelled "Documento 7".
		int n = 1;
		for (int i = 1; i <= 12; i++)
		{
			// The label is made before the skip, so update_icon can index every document from 1 to
			// 12, hidden ones included.
			icones[i] = new JLabel();
			JComponent[] linha = { icones[i], null,
				criar("jCheckBox_Aplicavel_" + i, new JCheckBox("Aplicável")), criar("jCheckBox_Upload_" + i, new JCheckBox("Upload")),
				new JLabel("Ficheiro:"), criar("jTextField_FileUpld_" + i, new JTextField(20)),
				new JLabel("No servidor:"), criar("jTextField_FileSrvUpld_" + i, new JTextField(20)) };
			// The _Clear boxes are assigned but never added to the panel, and they come before the
			// continue, so rows 7 and 8 get every field even when they are not shown.
			criar("jCheckBox_Aplicavel_" + i + "_Clear", new JCheckBox());
			criar("jCheckBox_Upload_" + i + "_Clear", new JCheckBox());
			if (tip_51_53 && (i == 7 || i == 8))
				continue;
			// Filled only after the skip check, so hidden documents use no number.
			linha[1] = new JLabel("Documento " + n++);
			// Rows are placed by document number; a skipped number leaves a grid row with no
			// components, which GridBagLayout gives no height.
			g.gridy = i;
			for (int c = 0; c < linha.length; c++)
			{
				// Only the two text fields take extra horizontal space when the page widens.
				g.weightx = linha[c] instanceof JTextField ? 1 : 0;
				docs.add(linha[c], g);
			}
		}
		add(docs, BorderLayout.NORTH);
		JPanel obs = new JPanel(new BorderLayout());
		obs.add(new JLabel(" Observações"), BorderLayout.NORTH);
		obs.add(new JScrollPane(jTextArea_Obs));
		add(obs);
		JPanel sul = new JPanel(new FlowLayout(FlowLayout.LEFT));
		sul.add(jCheckBox_Visto);
		sul.add(jLabel_Count_Obs);
		sul.add(jButton_Limpar);
		add(sul, BorderLayout.SOUTH);
		jButton_Limpar.addActionListener(e -> CBData.Uploads.limpar_registo());
	}

	// Sets the field named nome to c, and returns c
	private JComponent criar(String nome, JComponent c)
	{
		try
		{
			// The name must match a declared field exactly; a misspelt one fails at construction
			// with an IllegalStateException instead of leaving a null field.
			Frame_Uploads.class.getDeclaredField(nome).set(this, c);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
		return c;
	}

	JCheckBox getJCheckBox_Visto()
	{
		return jCheckBox_Visto;
	}

	JTextArea getJTextArea_Obs()
	{
		return jTextArea_Obs;
	}

	// tag is upload_NN: shows document NN as not applicable, applicable and missing, or uploaded
	void update_icon(String tag, String aplicavel, String upload)
	{
		// The document number is the last two characters, so "upload_07" selects icones[7] and
		// "upload_12" selects icones[12].
		JLabel l = icones[Integer.parseInt(tag.substring(tag.length() - 2))];
		// Only "S" counts as ticked; a blank or any other value counts as not ticked.
		boolean apl = aplicavel.equals("S"), up = upload.equals("S");
		// Applicability is tested first, so a document with upload "S" but aplicavel not "S" still
		// shows the grey dash.
		l.setText(! apl ? "\u2013" : up ? "\u2714" : "\u2718");
		l.setForeground(! apl ? Color.GRAY : up ? new Color(0, 140, 0) : Color.RED);
		l.setToolTipText(! apl ? "Não aplicável" : up ? "Carregado" : "Em falta");
	}
}
