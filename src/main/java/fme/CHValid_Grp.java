package fme;

import java.util.Vector;

/**
 * The validation messages of one page's data (reg), under the page's title.
 */
class CHValid_Grp
{
	Object reg;
	String title;
	Vector<CHValid_Msg> msgs = new Vector<>();

	CHValid_Grp(Object reg, String title)
	{
		this.reg = reg;
		this.title = title;
	}

	void add_msg(CHValid_Msg m)
	{
		msgs.add(m);
	}

	// The title, then the errors, then the warnings, one a line
	@Override
	public String toString()
	{
		String s = title + "\n";
		for (boolean aviso : new boolean[] { false, true })
			for (CHValid_Msg m : msgs)
				if ((m.tipo == 'W') == aviso)
					s += "   " + m + "\n";
		return s;
	}
}
