package fme;

import java.util.Locale;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Small helpers shared by the data classes: XML elements, amounts rounded to two decimals.
 */
class _lib
{
	// One element with its text escaped, on a line of its own
	static String xml_encode(String tag, String v)
	{
		v = v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + tag + ">" + v + "</" + tag + ">\n";
	}

	static double round(double v)
	{
		return Math.round(v * 100d) / 100d;
	}

	// Two decimals with a point, so that Double.parseDouble reads it back
	static String to_string(double v)
	{
		return String.format(Locale.ROOT, "%.2f", v);
	}

	// An empty text counts as 0
	static double to_double(String s)
	{
		return s.length() == 0 ? 0d : Double.parseDouble(s);
	}

	// The child elements of e, in order; none when e is null (an element the file lacks)
	static Vector<Element> filhos(Element e)
	{
		Vector<Element> v = new Vector<>();
		for (Node n = e == null ? null : e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				v.add((Element)n);
		return v;
	}
}
