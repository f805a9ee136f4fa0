package fme;

/**
 * One column of a table: name (its XML element), title (its header, may hold <br>), whether it
 * is written to the XML file as an element of its own (xml), whether its value is read back from
 * the file (ler), whether it is shown (visivel), and its value rule (CFLib, null for any text).
 */
class CHTabColModel
{
	String name;
	String title;
	boolean xml;
	boolean ler;
	boolean visivel;
	String vld;

	CHTabColModel(String name, String title, boolean xml, boolean ler, boolean visivel, String vld)
	{
		this.name = name;
		this.title = title;
		this.xml = xml;
		this.ler = ler;
		this.visivel = visivel;
		this.vld = vld;
	}
}
