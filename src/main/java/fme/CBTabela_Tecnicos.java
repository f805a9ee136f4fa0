package fme;

/**
 * The project's staff costs: the entity (1 the promoter, i + 2 co-promoter i) and the cost of
 * each of the first four years (custo_0 to custo_3) and in all.
 */
class CBTabela_Tecnicos extends CBTabela
{
	CBTabela_Tecnicos()
	{
		super("Tecnicos", "entidade", "custo_0", "custo_1", "custo_2", "custo_3", "custo_total");
	}

	// The sum of column name over the lines of entity ent
	double getSumEntidade(String name, String ent)
	{
		double v = 0;
		for (int i = 0; i < dados.size(); i++)
			if (getColValue("entidade", i).equals(ent))
				v += _lib.to_double(getColValue(name, i));
		return v;
	}
}
