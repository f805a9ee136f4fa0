package fme;

/**
 * The value rules of a table column: a pattern that a typed value must match whole. A blank
 * value always passes; whether it is required is the table's validar's business.
 */
class CFLib
{
	static final String VLD_INT = "\\d+";
	static final String VLD_ANO = "\\d{4}";
	static final String VLD_VALOR_0 = "\\d+(\\.\\d{1,2})?";
	// An amount above 0: some digit other than 0
	static final String VLD_VALOR = "(?=.*[1-9])" + VLD_VALOR_0;
	static final String VLD_PERC_0 = "100(\\.0{1,2})?|\\d{1,2}(\\.\\d{1,2})?";

	static boolean valido(String vld, String v)
	{
		return vld == null || v.length() == 0 || v.matches(vld);
	}
}
