package fme;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Scanner;
import java.util.Vector;

/**
 * The lookup tables. Most come from the data file tabelas.txt shipped with the program; Estabs
 * (the form's locations) and Empresas (promoter and co-promoters) follow the form's data and are
 * set by CBData.
 */
class CTabelas
{
	static CTabela TipoDesp, Actividades, TipoProj, Pais, Rubricas, Freguesias, Concelhos, NUTS_II;
	static CTabela Estabs;
	static CTabela Empresas = new CTabela(new Vector<>());

	static
	{
		// "[Name]" starts a table, and each line after it is one row, its columns split by ';'
		Hashtable<String, CTabela> t = new Hashtable<>();
		CTabela tab = null;
		Scanner s = new Scanner(CTabelas.class.getResourceAsStream("tabelas.txt"), StandardCharsets.UTF_8);
		while (s.hasNextLine())
		{
			String l = s.nextLine();
			if (l.startsWith("["))
				t.put(l.substring(1, l.indexOf(']')), tab = new CTabela(new Vector<>()));
			else if (tab != null && l.length() > 0)
				tab.dados.add(l.split(";", -1));
		}
		s.close();
		TipoDesp = t.get("TipoDesp");
		Actividades = t.get("Actividades");
		TipoProj = t.get("TipoProj");
		Pais = t.get("Pais");
		Rubricas = t.get("Rubricas");
		Freguesias = t.get("Freguesias");
		Concelhos = t.get("Concelhos");
		NUTS_II = t.get("NUTS_II");
	}
}
