package fme;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The QInv page: the investment table. Insert adds a line, Delete removes the selected one.
 */
class Frame_QInv extends JPanel
{
	private JTable jTable_QInv = new JTable();
	private JScrollPane jScrollPane_QInv = new JScrollPane(jTable_QInv);

	Frame_QInv()
	{
		super(new BorderLayout());
		// Sized now, since CBTabela_QInv reads this width for its columns
		jScrollPane_QInv.setSize(1200, 400);
		jTable_QInv.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		add(new JLabel(" Quadro de Investimentos (Insert: nova linha, Delete: apagar linha)"), BorderLayout.NORTH);
		add(jScrollPane_QInv);
	}

	JTable getJTable_QInv()
	{
		return jTable_QInv;
	}

	JScrollPane getJScrollPane_QInv()
	{
		return jScrollPane_QInv;
	}
}
