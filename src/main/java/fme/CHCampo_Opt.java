package fme;

import java.util.Vector;

import javax.swing.AbstractButton;

/**
 * An option field: each component (check box or radio button) stands for one value of opt_v, at
 * most one is ticked, and v is the ticked one's value or "" when none is. dummy, when given, is a
 * hidden member that is ticked exactly when none is. A user's tick or untick sets v and, once
 * the registo is started, calls its on_update.
 */
class CHCampo_Opt extends CHCampo
{
	String[] opt_v;
	Vector<AbstractButton> comps = new Vector<>();
	AbstractButton dummy;

	CHCampo_Opt(String tag, String[] opt_v, CBRegisto reg)
	{
		super(tag, reg);
		this.opt_v = opt_v;
	}

	CHCampo_Opt(String tag, String opt, CBRegisto reg, AbstractButton comp)
	{
		this(tag, new String[] { opt }, reg);
		addComponent(comp);
	}

	void addComponent(final AbstractButton comp)
	{
		comps.add(comp);
		comp.addActionListener(e ->
		{
			setStringValue(comp.isSelected() ? opt_v[comps.indexOf(comp)] : "");
			if (reg.started)
				reg.on_update(tag);
		});
	}

	@Override
	void setStringValue(String s)
	{
		v = s;
		for (int i = 0; i < comps.size(); i++)
			comps.elementAt(i).setSelected(opt_v[i].equals(s));
		if (dummy != null)
			dummy.setSelected(s.length() == 0);
	}
}
