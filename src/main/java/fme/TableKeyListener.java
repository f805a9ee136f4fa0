package fme;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The Insert key adds a blank line below the selected one (at the end when none is selected);
 * the Delete key removes the selected line. Then the table's on_update renumbers and recomputes.
 */
class TableKeyListener extends KeyAdapter
{
	CBTabela tab;

	TableKeyListener(CBTabela tab)
	{
		this.tab = tab;
	}

	@Override
	public void keyPressed(KeyEvent e)
	{
		int r = tab.handler.j.getSelectedRow();
		if (e.getKeyCode() == KeyEvent.VK_INSERT)
			tab.dados.add(r < 0 ? tab.dados.size() : r + 1, tab.nova_linha());
		else if (e.getKeyCode() == KeyEvent.VK_DELETE && r >= 0)
		{
			tab.handler.stop_editing();
			tab.dados.remove(r);
		}
		else
			return;
		tab.handler.fireTableDataChanged();
		tab.on_update(tab.cols[0].name, Math.max(0, Math.min(r, tab.dados.size() - 1)), "");
	}
}
