package fme;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Every data object of the form, each created once by init (after the pages are registered), and
 * the totals that CBTabela_QInv computes. The form is saved to one XML file, and read back, in
 * the order of regs then tabs: a table's locations and co-promoters come before QInv, whose
 * reading looks them up.
 */
class CBData
{
	static CBRegisto Params, DadosProjecto;
	static CBTabela Tipologia;
	static CBTabela_ProjLocal ProjLocal;
	static CBTabela_CoProm ListaCoProm;
	static CBTabela_Tecnicos Tecnicos;
	static CBTabela_Finan Finan;
	static CBRegisto_Uploads Uploads;
	static CBTabela_QInv QInv;

	// True while a file is being read
	static boolean reading_xml = false;

	static String investimento = "", elegivel = "", perc_internac = "";
	static String nuts_ii_norte = "", nuts_ii_centro = "", nuts_ii_lisboa = "", nuts_ii_alentejo = "";
	static String nuts_ii_algarve = "", nuts_ii_azores = "", nuts_ii_madeira = "";

	static CBRegisto[] regs;
	static CBTabela[] tabs;

	static void init()
	{
		Params = new CBRegisto("Params", "ano_cand");
		DadosProjecto = new CBRegisto("DadosProjecto", "inv_geral", "inv_pessoal", "investimento", "dt_inicio", "dt_fim");
		Tipologia = new CBTabela("Tipologia", "tipologia", "select");
		ProjLocal = new CBTabela_ProjLocal();
		CTabelas.Estabs = new CTabela(ProjLocal.dados);
		ListaCoProm = new CBTabela_CoProm();
		Tecnicos = new CBTabela_Tecnicos();
		Finan = new CBTabela_Finan();
		Uploads = new CBRegisto_Uploads();
		QInv = new CBTabela_QInv();
		regs = new CBRegisto[] { Params, DadosProjecto, Uploads };
		tabs = new CBTabela[] { Tipologia, ProjLocal, ListaCoProm, Tecnicos, Finan, QInv };
	}

	static void save(File f) throws Exception
	{
		QInv.handler.stop_editing();
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<fme>\n";
		for (CBRegisto r : regs)
		{
			r.extract();
			xml += r.xmlPrint();
		}
		for (CBTabela t : tabs)
			xml += t.xmlPrint();
		xml += "<Totais>\n" + _lib.xml_encode("investimento", investimento) + _lib.xml_encode("elegivel", elegivel)
			+ _lib.xml_encode("perc_internac", perc_internac) + _lib.xml_encode("nuts_ii_norte", nuts_ii_norte)
			+ _lib.xml_encode("nuts_ii_centro", nuts_ii_centro) + _lib.xml_encode("nuts_ii_lisboa", nuts_ii_lisboa)
			+ _lib.xml_encode("nuts_ii_alentejo", nuts_ii_alentejo) + _lib.xml_encode("nuts_ii_algarve", nuts_ii_algarve)
			+ _lib.xml_encode("nuts_ii_azores", nuts_ii_azores) + _lib.xml_encode("nuts_ii_madeira", nuts_ii_madeira) + "</Totais>\n";
		Files.write(f.toPath(), (xml + "</fme>\n").getBytes(StandardCharsets.UTF_8));
	}

	// Reads every data object from its element of the file (one the file lacks is left as it
	// is), then redraws the Uploads page and computes the totals from the rows read
	static void open(File f) throws Exception
	{
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement();
		QInv.handler.stop_editing();
		reading_xml = true;
		try
		{
			Element e;
			for (CBRegisto r : regs)
				if ((e = elemento(root, r.tag)) != null)
					r.xmlRead(e);
			for (CBTabela t : tabs)
				if ((e = elemento(root, t.tag)) != null)
					t.xmlRead(e);
		}
		finally
		{
			reading_xml = false;
		}
		QInv.cboEntidades.carregar();
		Uploads.after_open();
		QInv.calc_dados_projecto();
	}

	private static Element elemento(Element root, String tag)
	{
		for (Element e : _lib.filhos(root))
			if (e.getTagName().equals(tag))
				return e;
		return null;
	}

	static Vector<CHValid_Grp> validar()
	{
		Vector<CHValid_Grp> v = new Vector<>();
		v.add(Uploads.validar(null));
		v.add(QInv.validar(null));
		return v;
	}
}
