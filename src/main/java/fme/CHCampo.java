package fme;

/**
 * One field of a registo: its tag (the XML element) and its value v. Setting or clearing a value
 * from code updates the field's component but does not call the registo's on_update.
 */
class CHCampo
{
	String tag;
	String v = "";
	CBRegisto reg;

	CHCampo(String tag, CBRegisto reg)
	{
		this.tag = tag;
		this.reg = reg;
	}

	boolean isEmpty()
	{
		return v.length() == 0;
	}

	void setStringValue(String s)
	{
		v = s;
	}

	String getStringValue()
	{
		return v;
	}

	void clear()
	{
		setStringValue("");
	}

	// Takes the value from the component, where the field has one
	void extract()
	{
	}
}
