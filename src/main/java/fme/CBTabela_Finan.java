package fme;

import org.w3c.dom.Element;

/**
 * The financing plan of the promoter or of one co-promoter: one line a code, columns 2 to 6 the
 * five years from ano_cand, and the line's total. Lines 27 (investment) and 28 (eligible
 * investment) are filled by CBTabela_QInv.
 */
class CBTabela_Finan extends CBTabela
{
	CBTabela_Finan()
	{
		super("Finan", "codigo", "designacao", "val_p1", "val_p2", "val_p3", "val_p4", "val_p5", "total");
		xmlRead(null);
	}

	// The line whose code is code, -1 when there is none
	int getIndexFromCode(int code)
	{
		for (int i = 0; i < dados.size(); i++)
			if (dados.elementAt(i)[0].equals(String.valueOf(code)))
				return i;
		return -1;
	}

	// Lines 27 and 28 stay, blank, when the file lacks them
	@Override
	void xmlRead(Element e)
	{
		super.xmlRead(e);
		for (String[] l : new String[][] { { "27", "Investimento" }, { "28", "Investimento elegível" } })
			if (getIndexFromCode(Integer.parseInt(l[0])) < 0)
			{
				String[] r = nova_linha();
				r[0] = l[0];
				r[1] = l[1];
				dados.add(r);
			}
	}

	// A change of a year's value recomputes the total of its line
	@Override
	void on_update(String name, int row, String v)
	{
		double total = 0;
		for (int c = 2; c <= 6; c++)
			total += _lib.to_double(dados.elementAt(row)[c]);
		dados.elementAt(row)[7] = _lib.to_string(_lib.round(total));
	}
}
