package fme;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * The co-promoters, in order: co-promoter i has the entity code i + 2 and the financing plan
 * Lista_Financiamento[i]. Reading the list makes a new plan for each co-promoter and lists them
 * all in CTabelas.Empresas after the promoter (1).
 */
class CBTabela_CoProm extends CBTabela
{
	Vector<CBTabela_Finan> Lista_Financiamento = new Vector<>();

	CBTabela_CoProm()
	{
		super("ListaCoProm", "nif", "nome");
		xmlRead(null);
	}

	// Each co-promoter's financing plan is written inside its line
	@Override
	String on_xml(String name, int row, String v)
	{
		return name.equals("nome") ? Lista_Financiamento.elementAt(row).xmlPrint() : "";
	}

	@Override
	void xmlRead(Element e)
	{
		super.xmlRead(e);
		Lista_Financiamento.clear();
		CTabelas.Empresas.dados.clear();
		CTabelas.Empresas.dados.add(new String[] { "1", "Promotor" });
		for (int i = 0; i < dados.size(); i++)
		{
			Lista_Financiamento.add(new CBTabela_Finan());
			CTabelas.Empresas.dados.add(new String[] { String.valueOf(i + 2), getColValue("nome", i) });
		}
	}
}
