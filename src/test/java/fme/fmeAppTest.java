/*
 * Starts the program without a window, the way fmeApp.main does, and gives the other test classes
 * shared helpers. iniciar restarts with an optional tipologia, abrir loads the form.xml resource,
 * and editar edits QInv as a user would. Its own tests check that startup joins each page to its
 * data, that saving then reopening gives the form back, and that validar groups each page's
 * messages under its title.
 */
package fme;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

public class fmeAppTest
{
	// The program as fmeApp.main starts it, with the config shipped or with tipologia tip
	static void iniciar(String tip) throws Exception
	{
		CParseConfig.ler(null);
		// The override is set after the config is read and before the pages and data are built, so
		// both are built under this tipologia.
		if (tip != null)
			CParseConfig.hconfig.put("tipologia", tip);
		fmeApp.iniciar();
	}

	// Opens form.xml: the other pages' data and three lines of QInv, the third's Local unknown
	static void abrir() throws Exception
	{
		CBData.open(new File(fmeAppTest.class.getResource("form.xml").toURI()));
	}

	// A user's edit of column col in line row of QInv
	static void editar(String col, int row, String v)
	{
		CHTabHandler h = CBData.QInv.handler;
		// The model's column index is found from vis by indexOf, so editar takes the table's own
		// column name.
		h.setValueAt(v, row, h.vis.indexOf(CBData.QInv.getColIndex(col)));
	}

	@Test
	public void startJoinsPagesAndDataAndStartsANewForm() throws Exception
	{
		iniciar(null);
		Frame_Uploads u = (Frame_Uploads)fmeApp.Paginas.getPage("Uploads");
		assertSame(u, CBData.Uploads.P);
		assertSame(CBData.QInv.handler, ((Frame_QInv)fmeApp.Paginas.getPage("QInv")).getJTable_QInv().getModel());
		// A new form has 14 blank lines and 14 columns. Documents 1 and 11 start applicable but 2
		// and 12 do not, and the counter starts at 32000.
		assertEquals(14, CBData.QInv.handler.getRowCount());
		assertEquals(14, CBData.QInv.handler.getColumnCount());
		assertTrue(u.jCheckBox_Aplicavel_1.isSelected() && u.jCheckBox_Aplicavel_11.isSelected());
		assertFalse(u.jCheckBox_Aplicavel_2.isSelected() || u.jCheckBox_Aplicavel_12.isSelected());
		assertEquals("\u2718", u.icones[1].getText());
		assertEquals("32000/32000", u.jLabel_Count_Obs.getText());
	}

	@Test
	public void guardarThenAbrirGivesBackTheForm() throws Exception
	{
		iniciar(null);
		abrir();
		Frame_Uploads u = CBData.Uploads.P;
		u.jCheckBox_Aplicavel_2.doClick();
		u.jCheckBox_Upload_2.doClick();
		u.jTextField_FileUpld_2.setText("plano.pdf");
		// The note's & and < test XML escaping both ways, and its 12 characters leave 31988 of
		// 32000 after reopening.
		u.getJTextArea_Obs().setText("Nota & <fim>");
		editar("design", 0, "Servidor novo");
		File f = File.createTempFile("fme", ".xml");
		f.deleteOnExit();
		CBData.save(f);
		String xml = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		assertTrue(xml.contains("<Reg>\n<id>02</id>\n<aplicavel>S</aplicavel>\n<upload>S</upload>\n<file>plano.pdf</file>"));
		assertTrue(xml.contains("<coprom>2</coprom>\n<coprom_d>Universidade</coprom_d>"));
		assertTrue(xml.contains("<nome>Universidade</nome>\n<Finan>"));

		// The restart before open ensures the values asserted come from the file and not from the
		// running form.
		iniciar(null);
		CBData.open(f);
		u = CBData.Uploads.P;
		assertEquals("plano.pdf", u.jTextField_FileUpld_2.getText());
		assertTrue(u.jCheckBox_Upload_2.isSelected());
		assertEquals("\u2714", u.icones[2].getText());
		assertEquals("Nota & <fim>", u.getJTextArea_Obs().getText());
		assertEquals("31988/32000", u.jLabel_Count_Obs.getText());
		assertEquals(3, CBData.QInv.handler.getRowCount());
		assertEquals("Servidor novo", CBData.QInv.getColValue("design", 0));
		assertEquals("2025", CBData.Params.getByName("ano_cand").v);
		assertEquals("4650.00", CBData.DadosProjecto.getByName("investimento").v);
		// open must leave reading_xml false once it has finished.
		assertFalse(CBData.reading_xml);
	}

	@Test
	public void validarListsEachPagesMessagesUnderItsTitle() throws Exception
	{
		iniciar(null);
		abrir();
		Vector<CHValid_Grp> g = CBData.validar();
		assertEquals("Documentos para Upload", g.get(0).title);
		assertTrue(g.get(0).toString().contains("Erro: Tomámos conhecimento e declaramos... - Preenchimento obrigatório"));
		String q = g.get(1).toString();
		assertTrue(q.startsWith("Quadro de Investimentos\n"));
		assertTrue(q.contains("Erro: Linha 3 incompleta: Local. - Preenchimento obrigatório"));
		// The Aviso about the Aviso de Abertura must come after every Erro of the group.
		assertTrue(q.indexOf("Aviso: Nos termos do Aviso de Abertura") > q.lastIndexOf("Erro: "));
	}
}
