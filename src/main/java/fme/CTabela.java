package fme;

import java.util.Vector;

/**
 * A lookup table: rows of String[], the code in column 0. The lists of its combo boxes start
 * with a blank entry, which is why getColFromIndex counts that entry as index 0.
 */
class CTabela
{
	Vector<String[]> dados;

	CTabela(Vector<String[]> dados)
	{
		this.dados = dados;
	}

	// The colTo value of the first row whose colFrom holds v; "" when there is none
	String lookup(int colFrom, String v, int colTo)
	{
		for (String[] r : dados)
			if (r[colFrom].equals(v))
				return r[colTo];
		return "";
	}

	// The row whose code is code, -1 when absent
	int getIndexFromCode(String code)
	{
		for (int i = 0; i < dados.size(); i++)
			if (dados.elementAt(i)[0].equals(code))
				return i;
		return -1;
	}

	String getColFromIndex(int idx, int col)
	{
		return idx == 0 ? "" : dados.elementAt(idx - 1)[col];
	}
}
