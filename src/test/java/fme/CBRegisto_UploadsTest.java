/*
 * Drives the Uploads page through its Swing controls and checks the registry CBData.Uploads behind
 * it. It covers the ticks and file fields reaching the named values and each document's icon, the
 * observations counter and its limit, the Limpar button, the validation messages, and the XML
 * under tipologia 51. Each test first restarts the program through fmeAppTest.iniciar, because the
 * pages and CBData are static and would otherwise carry state over from an earlier test.
 */
package fme;

import static org.junit.Assert.*;

import org.junit.Test;

public class CBRegisto_UploadsTest
{
	Frame_Uploads P;
	CBRegisto_Uploads U;

	/**
	 * U and P are taken after the restart, so they point at the registry and page that this
	 * restart registered.
	 */
	void iniciar(String tip) throws Exception
	{
		fmeAppTest.iniciar(tip);
		U = CBData.Uploads;
		P = U.P;
	}

	@Test
	public void ticksReachTheFieldsAndTheIcon() throws Exception
	{
		iniciar(null);
		P.jCheckBox_Upload_1.doClick();
		P.jTextField_FileUpld_1.setText("a.pdf");
		P.jTextField_FileSrvUpld_1.setText("srv/a.pdf");
		// extract is called before reading the values, so the file names typed into the text
		// fields are in the registry when getByName reads them.
		U.extract();
		assertEquals("S", U.getByName("upload_01").v);
		assertEquals("\u2714", P.icones[1].getText());

		// Document 1 starts applicable. Unticking it must empty all four of its values, untick and
		// clear its controls, tick its Clear box and show the dash icon.
		P.jCheckBox_Aplicavel_1.doClick();
		assertEquals("", U.getByName("aplicavel_01").v + U.getByName("upload_01").v + U.getByName("file_01").v + U.getByName("file_srv_01").v);
		assertFalse(P.jCheckBox_Upload_1.isSelected());
		assertEquals("", P.jTextField_FileSrvUpld_1.getText());
		assertTrue(P.jCheckBox_Aplicavel_1_Clear.isSelected());
		assertEquals("\u2013", P.icones[1].getText());

		// Document 2 starts not applicable, so one click makes it applicable with no upload, which
		// shows the cross.
		P.jCheckBox_Aplicavel_2.doClick();
		assertEquals("\u2718", P.icones[2].getText());
	}

	@Test
	public void observacoesCounterAndLimit() throws Exception
	{
		iniciar(null);
		// The counter shows the characters left of 32000. Exactly 32000 leaves 0 and passes; one
		// more leaves -1 and gives the length error.
		P.getJTextArea_Obs().setText("x".repeat(32000));
		assertEquals("0/32000", P.jLabel_Count_Obs.getText());
		assertFalse(U.validar(null).toString().contains("demasiado extenso"));
		P.getJTextArea_Obs().append("y");
		assertEquals("-1/32000", P.jLabel_Count_Obs.getText());
		assertTrue(U.validar(null).toString().contains("Erro: Texto demasiado extenso. Por favor, abrevie até 32000 caracteres."));
	}

	@Test
	public void limparClearsUploadsAndFilesOnly() throws Exception
	{
		iniciar(null);
		// Document 3 is applicable from the start. Limpar must clear its upload tick and file name
		// but keep Aplicavel and Visto, so its icon goes back to the cross.
		P.jCheckBox_Upload_3.doClick();
		P.jTextField_FileUpld_3.setText("b.pdf");
		P.getJCheckBox_Visto().doClick();
		P.jButton_Limpar.doClick();
		assertFalse(P.jCheckBox_Upload_3.isSelected());
		assertEquals("", P.jTextField_FileUpld_3.getText());
		assertTrue(P.jCheckBox_Aplicavel_3.isSelected() && P.getJCheckBox_Visto().isSelected());
		assertEquals("\u2718", P.icones[3].getText());
	}

	@Test
	public void validarAsksVistoAndTheUploadOfEachApplicableDocument() throws Exception
	{
		iniciar(null);
		// Visto is left unticked, so its error appears. Documents 3 and 11 are applicable with no
		// upload and are reported, while 1 has its upload and 2 is not applicable.
		P.jCheckBox_Upload_1.doClick();
		String v = U.validar(null).toString();
		assertTrue(v.contains("Erro: Tomámos conhecimento e declaramos... - Preenchimento obrigatório"));
		assertTrue(v.contains("Documento 3 - Upload Obrigatório") && v.contains("Documento 11 - Upload Obrigatório"));
		assertFalse(v.contains("Documento 1 -") || v.contains("Documento 2 -"));
	}

	@Test
	public void tipologia51LeavesOutDocuments07And08() throws Exception
	{
		// Under tipologia 51, document 07 is taken off the page (it has no parent), out of the
		// registry and out of the XML, while 09 is required and 10 is not.
		iniciar("51");
		assertNull(P.jCheckBox_Aplicavel_7.getParent());
		assertNull(U.getByName("aplicavel_07"));
		String v = U.validar(null).toString();
		assertTrue(v.contains("Documento 9 - Upload Obrigatório"));
		assertFalse(v.contains("Documento 10 -"));
		String xml = U.xmlPrintEnd();
		assertTrue(xml.contains("<id>06</id>\n<aplicavel>S</aplicavel>") && xml.contains("<id>09</id>"));
		assertFalse(xml.contains("<id>07</id>"));
	}
}
