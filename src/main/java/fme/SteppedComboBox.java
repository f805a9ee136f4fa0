package fme;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A combo box of column col of a lookup table, a blank entry first, whose popup is popupWidth
 * wide even when its cell is narrower. A dynamic one reads its list anew each time it opens.
 */
class SteppedComboBox extends JComboBox<String>
{
	CTabela t;
	int col;
	int popupWidth;
	// Shows each entry's code (column 0) before it in the list
	boolean com_codigo = false;
	private boolean layingOut = false;

	SteppedComboBox(CTabela t, int col, int popupWidth, boolean dinamico)
	{
		this.t = t;
		this.col = col;
		this.popupWidth = popupWidth;
		carregar();
		addPopupMenuListener(new PopupMenuListener()
		{
			public void popupMenuWillBecomeVisible(PopupMenuEvent e)
			{
				if (dinamico)
					carregar();
			}
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { }
			public void popupMenuCanceled(PopupMenuEvent e) { }
		});
		setRenderer(new DefaultListCellRenderer()
		{
			@Override
			public Component getListCellRendererComponent(JList<?> l, Object o, int i, boolean s, boolean f)
			{
				if (com_codigo && o != null && ! o.equals(""))
					o = t.lookup(col, (String)o, 0) + " - " + o;
				return super.getListCellRendererComponent(l, o, i, s, f);
			}
		});
	}

	// Reads the list from the table, keeping the selected entry
	void carregar()
	{
		DefaultComboBoxModel<String> m = new DefaultComboBoxModel<>();
		m.addElement("");
		for (String[] r : t.dados)
			m.addElement(r[col]);
		m.setSelectedItem(getSelectedItem());
		setModel(m);
	}

	@Override
	public void doLayout()
	{
		layingOut = true;
		super.doLayout();
		layingOut = false;
	}

	// The popup takes its width from getSize, so it answers the wider width outside layout
	@Override
	public Dimension getSize()
	{
		Dimension d = super.getSize();
		if (! layingOut)
			d.width = Math.max(d.width, popupWidth);
		return d;
	}
}
