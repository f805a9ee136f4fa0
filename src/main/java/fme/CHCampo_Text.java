package fme;

import javax.swing.JTextField;

/**
 * A text field, shown in a JTextField, or with no component (jcomp null) for the data of a page
 * that has no window here. vld is the value rule (CFLib), null for any text.
 */
class CHCampo_Text extends CHCampo
{
	JTextField jcomp;
	String vld;

	CHCampo_Text(String tag, JTextField jcomp, String vld, CBRegisto reg)
	{
		super(tag, reg);
		this.jcomp = jcomp;
		this.vld = vld;
	}

	@Override
	void setStringValue(String s)
	{
		v = s;
		if (jcomp != null)
			jcomp.setText(s);
	}

	// A typed text that breaks the rule is not taken
	@Override
	void extract()
	{
		if (jcomp != null && CFLib.valido(vld, jcomp.getText()))
			v = jcomp.getText();
	}
}
