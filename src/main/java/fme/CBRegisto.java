package fme;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * The data of a page made of single fields (a registo). In the XML file it is one element named
 * tag, holding one element for each field of Campos, in order, then whatever xmlPrintEnd adds.
 */
class CBRegisto
{
	String tag;
	// Set once every field is registered; until then field changes are not reported to on_update
	boolean started = false;
	Vector<CHCampo> Campos = new Vector<>();

	CBRegisto()
	{
	}

	// The data of a page that has no window here: text fields with no component
	CBRegisto(String tag, String... campos)
	{
		this.tag = tag;
		for (String c : campos)
			Campos.add(new CHCampo_Text(c, null, null, this));
		started = true;
	}

	public String getPagina()
	{
		return tag;
	}

	// The field whose tag is tag; null when there is none
	CHCampo getByName(String tag)
	{
		for (CHCampo c : Campos)
			if (c.tag.equals(tag))
				return c;
		return null;
	}

	// Takes every component's value into its field
	void extract()
	{
		for (CHCampo c : Campos)
			c.extract();
	}

	// Called when the field tag changes, once started
	void on_update(String tag)
	{
	}

	String xmlPrint()
	{
		String xml = "<" + tag + ">\n";
		for (CHCampo c : Campos)
			xml += _lib.xml_encode(c.tag, c.v);
		return xml + xmlPrintEnd() + "\n";
	}

	public String xmlPrintEnd()
	{
		return "</" + tag + ">";
	}

	// Clears every field, then takes the value of each element of e that names a field
	void xmlRead(Element e)
	{
		for (CHCampo c : Campos)
			c.clear();
		for (Element f : _lib.filhos(e))
		{
			CHCampo c = getByName(f.getTagName());
			if (c != null)
				c.setStringValue(f.getTextContent());
		}
	}
}
