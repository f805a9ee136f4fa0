package fme;

import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Shows a CBTabela in its JTable: the shown columns (visivel) of its rows, headers in HTML. A
 * column is edited only once set_col_text or set_col_combo* gives it an editor; a user's edit
 * that keeps the column's rule is stored and passed to the table's on_update, and one that
 * breaks it is refused. Column indices in the set_col_* calls are positions in cols.
 */
class CHTabHandler extends AbstractTableModel
{
	// The width that the set_col_* width fractions are of
	int width;
	JTable j;
	CBTabela tab;
	Vector<Integer> vis = new Vector<>();
	boolean[] editavel;

	CHTabHandler(CBTabela tab, JTable j)
	{
		this.tab = tab;
		this.j = j;
		for (int i = 0; i < tab.cols.length; i++)
			if (tab.cols[i].visivel)
				vis.add(i);
		editavel = new boolean[tab.cols.length];
		j.setModel(this);
		j.getTableHeader().setReorderingAllowed(false);
	}

	public int getRowCount()
	{
		return tab.dados.size();
	}

	public int getColumnCount()
	{
		return vis.size();
	}

	@Override
	public String getColumnName(int c)
	{
		return "<html><center>" + tab.cols[vis.elementAt(c)].title;
	}

	public Object getValueAt(int r, int c)
	{
		return tab.dados.elementAt(r)[vis.elementAt(c)];
	}

	@Override
	public boolean isCellEditable(int r, int c)
	{
		return editavel[vis.elementAt(c)];
	}

	@Override
	public void setValueAt(Object o, int r, int c)
	{
		int col = vis.elementAt(c);
		String v = o == null ? "" : o.toString().trim();
		if (tab.cols[col].vld != null)
			v = v.replace(',', '.');
		if (! CFLib.valido(tab.cols[col].vld, v))
		{
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		tab.dados.elementAt(r)[col] = v;
		tab.on_update(tab.cols[col].name, r, v);
	}

	// Width (a fraction of width), alignment ("C", "R", null for left) and an editor for column col
	private TableColumn set_col(int col, double f, String align, DefaultCellEditor ed)
	{
		TableColumn tc = j.getColumnModel().getColumn(vis.indexOf(col));
		tc.setPreferredWidth((int)(width * f));
		// A renderer of its own, so that the header takes the height of its tallest title
		tc.setHeaderRenderer(j.getTableHeader().getDefaultRenderer());
		DefaultTableCellRenderer r = new DefaultTableCellRenderer();
		r.setHorizontalAlignment("C".equals(align) ? SwingConstants.CENTER : "R".equals(align) ? SwingConstants.RIGHT : SwingConstants.LEADING);
		tc.setCellRenderer(r);
		tc.setCellEditor(ed);
		editavel[col] = true;
		return tc;
	}

	void set_col_text(int col, double f, String align)
	{
		set_col(col, f, align, new DefaultCellEditor(new JTextField()));
	}

	// A list of column c of t, read once
	SteppedComboBox set_col_comboS(int col, double f, String align, CTabela t, int c, int popupWidth)
	{
		return set_col_combo(col, f, align, new SteppedComboBox(t, c, popupWidth, false));
	}

	// A list of column c of t, read anew each time it opens
	SteppedComboBox set_col_comboD(int col, double f, String align, CTabela t, int c, int popupWidth)
	{
		return set_col_combo(col, f, align, new SteppedComboBox(t, c, popupWidth, true));
	}

	// A list of column c of t, read once, that shows each entry's code beside it
	SteppedComboBox set_col_comboF(int col, double f, String align, CTabela t, int c, int popupWidth)
	{
		SteppedComboBox cb = set_col_comboS(col, f, align, t, c, popupWidth);
		cb.com_codigo = true;
		return cb;
	}

	private SteppedComboBox set_col_combo(int col, double f, String align, SteppedComboBox cb)
	{
		set_col(col, f, align, new DefaultCellEditor(cb));
		return cb;
	}

	// Ends a cell edit in progress, keeping what was typed
	void stop_editing()
	{
		if (j.isEditing())
			j.getCellEditor().stopCellEditing();
	}
}
