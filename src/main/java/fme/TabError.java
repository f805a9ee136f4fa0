package fme;

/**
 * A missing value in a table: the line (0-based) and the column's title.
 */
class TabError
{
	int row;
	String title;

	TabError(int row, String title)
	{
		this.row = row;
		this.title = title;
	}

	// %L the line number (1-based), %T the column title without HTML
	String msg(String format)
	{
		return format.replace("%L", String.valueOf(row + 1)).replace("%T", title.replace("<br>", " "));
	}
}
