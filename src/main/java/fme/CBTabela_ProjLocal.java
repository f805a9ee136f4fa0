package fme;

/**
 * The project's locations (the Locais that the investment table's Local column lists): code,
 * name and freguesia. CTabelas.Estabs reads these very rows.
 */
class CBTabela_ProjLocal extends CBTabela
{
	CBTabela_ProjLocal()
	{
		super("ProjLocal", "estab", "nome", "freguesia");
	}

	boolean existe_estab(String code)
	{
		for (int i = 0; i < dados.size(); i++)
			if (getColValue("estab", i).equals(code))
				return true;
		return false;
	}
}
