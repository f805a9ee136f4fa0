package fme;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

import org.w3c.dom.Element;

/**
 * The data of a page made of a table: the columns (cols) and the rows (dados, one String[] a
 * row, one value a column). In the XML file it is one element named tag with a Reg element for
 * each row.
 */
class CBTabela
{
	String tag;
	boolean started = false;
	CHTabColModel[] cols;
	Vector<String[]> dados = new Vector<>();
	CHTabHandler handler;

	CBTabela()
	{
	}

	// The data of a page that has no window here: every column written and read, none shown
	CBTabela(String tag, String... colunas)
	{
		this.tag = tag;
		cols = new CHTabColModel[colunas.length];
		for (int i = 0; i < colunas.length; i++)
			cols[i] = new CHTabColModel(colunas[i], colunas[i], true, true, false, null);
		started = true;
	}

	public String getPagina()
	{
		return tag;
	}

	// The table starts with n blank lines to type in
	void init_dados(int n)
	{
		dados.clear();
		for (int i = 0; i < n; i++)
			dados.add(nova_linha());
	}

	String[] nova_linha()
	{
		String[] r = new String[cols.length];
		Arrays.fill(r, "");
		return r;
	}

	void init_handler(JTable j)
	{
		handler = new CHTabHandler(this, j);
	}

	// -1 when there is no such column
	int getColIndex(String name)
	{
		for (int i = 0; i < cols.length; i++)
			if (cols[i].name.equals(name))
				return i;
		return -1;
	}

	String getColValue(String name, int row)
	{
		return dados.elementAt(row)[getColIndex(name)];
	}

	// Stores the value only: on_update is not called
	void setColValue(String name, int row, String v)
	{
		dados.elementAt(row)[getColIndex(name)] = v;
	}

	double getSum(String name)
	{
		double v = 0;
		for (int i = 0; i < dados.size(); i++)
			v += _lib.to_double(getColValue(name, i));
		return v;
	}

	// Every line that holds a value gets its line number in column col; a blank line gets none
	void numerar(int col)
	{
		for (int i = 0; i < dados.size(); i++)
			dados.elementAt(i)[col] = isEmpty(i, col) ? "" : String.valueOf(i + 1);
	}

	// Whether line row holds no value outside column col
	boolean isEmpty(int row, int col)
	{
		String[] r = dados.elementAt(row);
		for (int i = 0; i < r.length; i++)
			if (i != col && r[i].length() > 0)
				return false;
		return true;
	}

	boolean isEmpty()
	{
		for (int i = 0; i < dados.size(); i++)
			if (! isEmpty(i, -1))
				return false;
		return true;
	}

	// The columns marked 'R' in mask that line row leaves blank; null when none is, or when the
	// whole line is blank
	TabError[] isIncompletAll(int row, String mask)
	{
		if (isEmpty(row, -1))
			return null;
		Vector<TabError> e = new Vector<>();
		for (int i = 0; i < cols.length; i++)
			if (mask.charAt(i) == 'R' && dados.elementAt(row)[i].length() == 0)
				e.add(new TabError(row, cols[i].title));
		return e.isEmpty() ? null : e.toArray(new TabError[0]);
	}

	// Called after each change of the value v in column name of line row
	void on_update(String name, int row, String v)
	{
	}

	// Extra XML written after the element of column name of line row
	String on_xml(String name, int row, String v)
	{
		return "";
	}

	String xmlPrint()
	{
		String xml = "<" + tag + ">\n";
		for (int i = 0; i < dados.size(); i++)
		{
			xml += "<Reg>\n";
			for (int c = 0; c < cols.length; c++)
				if (cols[c].xml)
					xml += _lib.xml_encode(cols[c].name, dados.elementAt(i)[c]) + on_xml(cols[c].name, i, dados.elementAt(i)[c]);
			xml += "</Reg>\n";
		}
		return xml + "</" + tag + ">\n";
	}

	// Replaces the rows with those of e. Each line's values are taken first, then every column
	// read is passed to on_update in column order, as if typed, with the value it holds by then.
	void xmlRead(Element e)
	{
		dados.clear();
		for (Element reg : _lib.filhos(e))
		{
			String[] r = nova_linha();
			dados.add(r);
			for (Element f : _lib.filhos(reg))
			{
				int c = getColIndex(f.getTagName());
				if (c >= 0 && cols[c].ler)
					r[c] = f.getTextContent();
			}
			for (int c = 0; c < cols.length; c++)
				if (cols[c].ler)
					on_update(cols[c].name, dados.size() - 1, r[c]);
		}
		if (handler != null)
			handler.fireTableDataChanged();
	}
}
