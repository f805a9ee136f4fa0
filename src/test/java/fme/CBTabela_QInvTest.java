/*
 * Checks the investment table CBData.QInv through the same calls that a user's edit or key press
 * reaches. It covers edits that fill the codes and descriptions tied to a column, Insert and
 * Delete renumbering the lines, Local filling freguesia, concelho and NUTS II, totals carried to
 * DadosProjecto and the financing tables, and validar's messages. Most tests load form.xml through
 * abrirForm; the first and last use a new form, whose lines are blank. The expected numbers come
 * from the shipped config and the three lines of form.xml.
 */
package fme;

import static fme.fmeAppTest.abrir;
import static fme.fmeAppTest.editar;
import static fme.fmeAppTest.iniciar;
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTable;

import org.junit.Test;

public class CBTabela_QInvTest
{
	CBTabela_QInv Q;

	void abrirForm(String tip) throws Exception
	{
		iniciar(tip);
		abrir();
		Q = CBData.QInv;
	}

	/**
	 * Each value is followed by a bar, so one assertEquals checks several columns at once and an
	 * empty value shows as nothing between two bars.
	 */
	String linha(int row, String... cols)
	{
		String s = "";
		for (String c : cols)
			s += Q.getColValue(c, row) + "|";
		return s;
	}

	@Test
	public void editsKeepIdsAndDescriptionsInStep() throws Exception
	{
		iniciar(null);
		Q = CBData.QInv;
		// A class description sets the classe code, actividade A02 sets its description and
		// tipologia 53 with its description, and a country sets its code; line index 1 is numbered
		// 2.
		editar("classe_d", 1, "Software");
		editar("actividade", 1, "A02");
		editar("pais_d", 1, "Espanha");
		assertEquals("2|4|Protótipos e instalações piloto|53|Desenvolvimento Experimental|ES|", linha(1, "n_ordem", "classe", "actividade_d", "tipologia", "tipologia_d", "pais"));
		// The value 25 is left out of calendario, the comma in 1234,5 is read as a decimal point,
		// and an empty class description empties the classe code.
		editar("calendario", 1, "25");
		editar("investimento", 1, "1234,5");
		editar("classe_d", 1, "");
		assertEquals("|1234.5||", linha(1, "calendario", "investimento", "classe"));
	}

	@Test
	public void insertAndDeleteKeysAddAndRemoveLines() throws Exception
	{
		abrirForm(null);
		JTable j = Q.handler.j;
		j.setRowSelectionInterval(0, 0);
		tecla(j, KeyEvent.VK_INSERT);
		assertEquals(4, j.getRowCount());
		assertEquals("|3|", linha(1, "n_ordem") + linha(2, "n_ordem"));
		j.setRowSelectionInterval(0, 0);
		tecla(j, KeyEvent.VK_DELETE);
		assertEquals("|2|Protótipo|", linha(0, "n_ordem") + linha(1, "n_ordem", "design"));
		assertEquals("3500.00", CBData.DadosProjecto.getByName("inv_geral").v);
	}

	/**
	 * Each key listener is called directly with a KEY_PRESSED event. TableKeyListener reads only
	 * the key code, so the table needs no focus.
	 */
	void tecla(JTable j, int key)
	{
		for (KeyListener k : j.getKeyListeners())
			k.keyPressed(new KeyEvent(j, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	public void localFillsFreguesiaConcelhoAndNutsII() throws Exception
	{
		abrirForm(null);
		// Read from the file: Local 9 is not in ProjLocal, so it and all it filled are cleared
		assertEquals("||||||", linha(2, "estab", "freguesia", "freguesia_d", "concelho", "concelho_d", "nuts_ii"));
		// and the tipologia of the file is kept, though actividade A02 gives 53
		assertEquals("51|Investigação Industrial|", linha(0, "tipologia", "tipologia_d"));
		// Opening the popup refreshes the estab list to 3 items, and the entities list holds the
		// co-promoter Universidade at index 2.
		Q.cboEstabs.firePopupMenuWillBecomeVisible();
		assertEquals(3, Q.cboEstabs.getItemCount());
		assertEquals("Universidade", Q.cboEntidades.getItemAt(2));

		// Local 1 fills the codes and descriptions of freguesia, concelho and NUTS II; clearing
		// Local empties all six again.
		editar("estab", 2, "1");
		assertEquals("131202|Bonfim|1312|Porto|11|Norte|", linha(2, "freguesia", "freguesia_d", "concelho", "concelho_d", "nuts_ii", "nuts_ii_d"));
		editar("estab", 2, "");
		assertEquals("||||||", linha(2, "freguesia", "freguesia_d", "concelho", "concelho_d", "nuts_ii", "nuts_ii_d"));
	}

	@Test
	public void totalsFollowEachEdit() throws Exception
	{
		abrirForm(null);
		assertEquals("4500.00|150.00|4650.00", CBData.DadosProjecto.getByName("inv_geral").v + "|"
			+ CBData.DadosProjecto.getByName("inv_pessoal").v + "|" + CBData.DadosProjecto.getByName("investimento").v);
		// Promoter, 2025: 1000 + 500 and 100 of staff; eligible leaves out class 999
		String[] inv = CBData.Finan.dados.elementAt(CBData.Finan.getIndexFromCode(27));
		String[] eleg = CBData.Finan.dados.elementAt(CBData.Finan.getIndexFromCode(28));
		// Column 7 sums columns 2 and 3, so 1600 + 50 = 1650.
		assertEquals("1600.00|50.00|1650.00|900.00", inv[2] + "|" + inv[3] + "|" + inv[7] + "|" + eleg[2]);
		// This is the first co-promoter's financing table, whose row 27 has 0 in column 2 and 3000
		// in column 3.
		CBTabela_Finan fin = CBData.ListaCoProm.Lista_Financiamento.elementAt(0);
		assertEquals("0.00|3000.00", fin.dados.elementAt(fin.getIndexFromCode(27))[2] + "|" + fin.dados.elementAt(fin.getIndexFromCode(27))[3]);
		assertEquals("22.22|66.67|", CBData.nuts_ii_norte + "|" + CBData.nuts_ii_lisboa + "|" + CBData.nuts_ii_algarve);

		editar("investimento", 0, "2000");
		assertEquals("5500.00", CBData.DadosProjecto.getByName("inv_geral").v);
		assertEquals("2600.00", inv[2]);
	}

	@Test
	public void validarChecksYearsAmountsAndLines() throws Exception
	{
		abrirForm(null);
		editar("calendario", 0, "2024");
		editar("calendario", 1, "2029");
		editar("elegivel", 2, "600");
		String v = Q.validar(null).toString();
		assertTrue(v.contains("Aviso: Linha 1: Calendarização (ano) anterior à Data de Início do Projeto"));
		assertTrue(v.contains("Erro: Linha 1: Calendarização (ano) - ano anterior a 2025 (Ano de Referência)"));
		assertTrue(v.contains("Erro: Linha 2: Calendarização (ano) posterior à Data de Fim do Projeto"));
		assertTrue(v.contains("Erro: Linha 2: Calendarização (ano) - ano posterior a 2028 (Ano de Referência + 3)"));
		assertTrue(v.contains("Erro: Linha 3: o Elegível não pode ser superior ao Investimento"));
		assertTrue(v.contains("Aviso: Linha 3: despesa classificada como 'Despesas não elegíveis' com valor Elegível > 0"));
		assertTrue(v.contains("Erro: Linha 3 incompleta: Concelho - Preenchimento obrigatório"));
		assertFalse(v.contains("Linha 1 incompleta") || v.contains("Lista vazia"));
	}

	@Test
	public void validarUnder51AsksTipologiaAndItsSelection() throws Exception
	{
		abrirForm("51");
		editar("tipologia_d", 0, "");
		editar("tipologia_d", 1, "Desenvolvimento Experimental");
		String v = Q.validar(null).toString();
		assertTrue(v.contains("Erro: Linha 1 incompleta: Tipologia da Operação - Preenchimento obrigatório"));
		assertTrue(v.contains("Erro: Linha 2: Tipologia de Operação não selecionada na página de Dados do Projeto"));
		assertFalse(v.contains("Linha 1: Tipologia"));
	}

	@Test
	public void validarOfABlankTableSaysListaVazia() throws Exception
	{
		// The blank lines of a new form count as an empty list and are not each reported as
		// incomplete.
		iniciar(null);
		String v = CBData.QInv.validar(null).toString();
		assertTrue(v.contains("Erro: Lista vazia"));
		assertFalse(v.contains("incompleta"));
	}
}
