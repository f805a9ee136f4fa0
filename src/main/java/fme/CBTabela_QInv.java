/*
 * Models the investment table of the QInv page, where each row is an investment item with an
 * acquisition year, amounts and several coded columns, each followed by its description column.
 * When a cell changes, on_update keeps every code and description pair in step through the
 * CTabelas lookups and cascades a location from establishment to parish, municipality and NUTS II.
 * Outside XML loading it then calls calc_dados_projecto, which writes the totals, the yearly
 * financing rows for each entity and the regional shares into the static CBData state. on_xml
 * writes description columns next to their codes, and validar checks each row.
 */
package fme;

class CBTabela_QInv extends CBTabela
{
	@Override
	public String getPagina() { return "QInv"; }

	/**
	 * Combo editors returned by the column setup in the constructor. They stay null when the QInv
	 * page is not found, because the constructor returns before creating them.
	 */
	public SteppedComboBox cboEstabs = null;
	public SteppedComboBox cboEntidades = null;
	public SteppedComboBox cboRubricas = null;
	public SteppedComboBox cboActiv = null;
	
	/**
	 * The frame of the QInv page. It supplies the JTable and the scroll pane that the handler is
	 * bound to.
	 */
	Frame_QInv P12;
	
	/**
	 * Read once at construction. String.matches needs a whole-string match, so only the exact
	 * values 51 or 53 count, and "510" does not. The flag decides whether tipologia_d gets a combo
	 * editor and whether validar requires it.
	 */
	boolean tip_51_53 = ((String)CParseConfig.hconfig.get("tipologia")).matches("51|53");

	CBTabela_QInv()
	{
		super();
		tag = "Inv2";

		// If the page is not registered, the constructor stops here, with no columns defined and
		// no handler bound.
		P12 = (Frame_QInv)(fmeApp.Paginas.getPage("QInv"));
		if (P12 == null)
			return;

		started = true;
		// Positions in this array are used directly as indexes by the set_col_* calls below and by
		// the validation mask in validar. Inserting or moving a column shifts all of them. Each
		// *_d column sits right after its id column.
		cols = new CHTabColModel[]
		{
			new CHTabColModel("n_ordem"    , "Nº", true, false, true, CFLib.VLD_INT),
			new CHTabColModel("design"     , "Designação", true, true, true, null),
			new CHTabColModel("calendario" , "Aquisição<br>(ano)", true, true, true, CFLib.VLD_ANO),
			new CHTabColModel("quantidade" , "Quantidade", false, true, false, CFLib.VLD_VALOR),
			new CHTabColModel("custo_unit" , "Custo<br>Unitário", false, true, false, CFLib.VLD_VALOR),
			new CHTabColModel("investimento", "Investimento<br>a)", true, true, true, CFLib.VLD_VALOR),
			new CHTabColModel("elegivel"   , "Elegível<br>a)", true, true, true, CFLib.VLD_VALOR_0),
			new CHTabColModel("classe"     , "Classifica\u00E7\u00E3o das Despesas (id)", true, true, false, null),
			new CHTabColModel("classe_d"   , "Classifica\u00E7\u00E3o das Despesas", false, true, true, null),
			new CHTabColModel("area"       , "\u00C1rea de Projeto (id)", true, false, false, null),
			new CHTabColModel("area_d"     , "\u00C1rea de Projeto", false, true, false, null),
			new CHTabColModel("actividade" , "Atividade", true, true, true, null),
			new CHTabColModel("actividade_d", "Atividade", false, true, false, null),
			new CHTabColModel("tipologia"  , "Tipologia da Opera\u00E7\u00E3o (id)", true, true, false, null),
			new CHTabColModel("tipologia_d", "Tipologia da Opera\u00E7\u00E3o", false, false, tip_51_53, null),
			new CHTabColModel("pais"       , "Mercado Alvo (id)", true, true, false, null),
			new CHTabColModel("pais_d"     , "Mercado<br>Alvo", false, true, true, null),
			new CHTabColModel("coprom"     , "Entidade<br>Beneficiária (id)", true, true, false, null),
			new CHTabColModel("coprom_d"   , "Entidade<br>Beneficiária", false, true, true, null),
			new CHTabColModel("snc"        , "Rubrica do SNC/POCP (id)", true, true, false, null),
			new CHTabColModel("snc_d"      , "Rubrica do SNC/POCP", false, true, true, null),
			new CHTabColModel("imputacao"  , "% imputável<br>às empresas<br>b)", false, true, false, CFLib.VLD_PERC_0),
			new CHTabColModel("imputacao0" , "% imputável<br>a pequenas<br>empresas<br>c)", false, true, false, CFLib.VLD_PERC_0),
			new CHTabColModel("estab"      , "Local.", true, true, true, null), // Local do Investimento
			new CHTabColModel("concelho"   , "Concelho (id)", true, true, false, null), // Concelho do Local do Investimento
			new CHTabColModel("concelho_d" , "Concelho", false, false, true, null), // Concelho do Local do Investimento
			new CHTabColModel("freguesia"  , "Freguesia (id)", true, true, false, null), // Freguesia do Local do Investimento
			new CHTabColModel("freguesia_d", "Freguesia", false, false, true, null), // Freguesia do Local do Investimento
			new CHTabColModel("nuts_ii"    , "NUTS II (id)", false, true, false, null),
			new CHTabColModel("nuts_ii_d"  , "NUTS II", false, false, true, null),
		};

		init_dados(14);
		// Binds the handler to the page's JTable before the key listener and the column editors
		// are attached to it.
		init_handler(P12.getJTable_QInv());
		P12.getJTable_QInv().addKeyListener(new TableKeyListener(this));
		// The scroll pane's width is stored on the handler, and the set_col_* calls below pass
		// fractional widths such as 0.25d next to it.
		handler.width = P12.getJScrollPane_QInv().getWidth();

		// Inicializar modelo e editores:
		handler.set_col_text(0, 0.07d, "C");
		handler.set_col_text(1, 0.25d, null);
		handler.set_col_text(2, 0.08d, "C");
		handler.set_col_text(5, 0.15d, "R");
		handler.set_col_text(6, 0.15d, "R");
		// Most combos sit on description columns: classe_d, pais_d, coprom_d, snc_d and, when
		// enabled, tipologia_d. The user picks a text and on_update derives the id from it.
		handler.set_col_comboS(8, 0.25d, null, CTabelas.TipoDesp, 1, 500);
		// Unlike the description combos, this one and the establishment combo at column 23 sit on
		// id columns (actividade, estab) and pass 0 instead of 1 as the fifth argument.
		cboActiv = handler.set_col_comboD(11, 0.1d, "C", CTabelas.Actividades, 0, 280);

		// The typology editor exists only for tipologia 51 or 53, the same case in which validar
		// requires the column.
		if (tip_51_53)
			handler.set_col_comboS(14, 0.25d, null, CTabelas.TipoProj, 1, 350);

		handler.set_col_comboS(16, 0.15d, null, CTabelas.Pais, 1, 200);
		cboEntidades = handler.set_col_comboS(18, 0.15d, null, CTabelas.Empresas, 1, 200);
		cboRubricas  = handler.set_col_comboF(20, 0.25d, null, CTabelas.Rubricas, 1, 300);
		cboEstabs = handler.set_col_comboD(23, 0.075d, "C", CTabelas.Estabs, 0, 300);
		handler.set_col_text(25, 0.20d, null);
		handler.set_col_text(27, 0.20d, null);
		handler.set_col_text(29, 0.15d, null);
		started = true;
	}

	// Actualiza as colunas dependentes do campo alterado
	@Override
	void on_update(String colname, final int nRow, String v)
	{
		// Given column 0, the n_ordem column, at the start of every update, including each nested
		// on_update call made below.
		numerar(0);

		// Each pair follows one pattern. A change to a *_d column maps the description back to its
		// code with lookup(1, v, 0), and a change to an id column fills the description with
		// lookup(0, v, 1). An empty value clears the partner without a lookup.
		if (colname.equals("actividade_d"))
		{
			String actividade = "";
			if (v.length() > 0)
				actividade = CTabelas.Actividades.lookup(1, v, 0);
			setColValue("actividade", nRow, actividade);
		}

		if (colname.equals("actividade"))
		{
			String actividade_d = "";
			if (v.length() > 0)
				actividade_d = CTabelas.Actividades.lookup(0, v, 1);
			setColValue("actividade_d", nRow, actividade_d);

			// Besides its description, a changed activity also sets the row's typology from column
			// 2 of Actividades. The explicit on_update call then fills tipologia_d. This is
			// skipped while loading XML, so a typology stored in the file is kept.
			if (! CBData.reading_xml) // Ao ler o XML a tipologia não é recalculada a partir da atividade
			{
				String tipologia = "";
				if (v.length() > 0)
					tipologia = CTabelas.Actividades.lookup(0, v, 2);
				setColValue("tipologia", nRow, tipologia);
				on_update("tipologia", nRow, tipologia);
			}
		}

		if (colname.equals("tipologia_d"))
		{
			String tipologia = "";
			if (v.length() > 0)
				tipologia = CTabelas.TipoProj.lookup(1, v, 0);
			setColValue("tipologia", nRow, tipologia);
		}

		if (colname.equals("tipologia"))
		{
			String tipologia_d = "";
			if (v.length() > 0)
				tipologia_d = CTabelas.TipoProj.lookup(0, v, 1);
			setColValue("tipologia_d", nRow, tipologia_d);
		}

		if (colname.equals("classe_d"))
		{
			String classe = "";
			if (v.length() > 0)
				classe = CTabelas.TipoDesp.lookup(1, v, 0);
			setColValue("classe", nRow, classe);
		}

		if (colname.equals("classe"))
		{
			String classe_d = "";
			if (v.length() > 0)
				classe_d = CTabelas.TipoDesp.lookup(0, v, 1);
			setColValue("classe_d", nRow, classe_d);
		}

		// The coprom code set here is what getSumEntidade matches: "1" for the main entity and i +
		// 2 for co-promoter i.
		if (colname.equals("coprom_d"))
		{
			String coprom = "";
			if (v.length() > 0)
				coprom = CTabelas.Empresas.lookup(1, v, 0);
			setColValue("coprom", nRow, coprom);
		}

		if (colname.equals("coprom"))
		{
			String coprom_d = "";
			if (v.length() > 0)
				coprom_d = CTabelas.Empresas.lookup(0, v, 1);
			setColValue("coprom_d", nRow, coprom_d);
		}

		if (colname.equals("snc_d"))
		{
			String snc = "";
			if (v.length() > 0)
				snc = CTabelas.Rubricas.lookup(1, v, 0);
			setColValue("snc", nRow, snc);
		}

		if (colname.equals("snc"))
		{
			String snc_d = "";
			if (v.length() > 0)
				snc_d = CTabelas.Rubricas.lookup(0, v, 1);
			setColValue("snc_d", nRow, snc_d);
		}

		if (colname.equals("pais_d"))
		{
			String pais = "";
			if (v.length() > 0)
				pais = CTabelas.Pais.lookup(1, v, 0);
			setColValue("pais", nRow, pais);
		}

		if (colname.equals("pais"))
		{
			String pais_d = "";
			if (v.length() > 0)
				pais_d = CTabelas.Pais.lookup(0, v, 1);
			setColValue("pais_d", nRow, pais_d);
		}

		if (colname.equals("estab"))
		{
			boolean existe = false;
			// While loading XML, an establishment code that CBData.ProjLocal does not know is
			// dropped. The nested call with "" clears parish, municipality and NUTS II and
			// repaints, then the cell is blanked. The return skips the rest of this call.
			if (CBData.reading_xml && (v.length() > 0))
			{
				existe = CBData.ProjLocal.existe_estab(v);
				if (! existe)
				{
					on_update("estab", nRow, "");
					setColValue("estab", nRow, "");
					return;
				}
			}
			if (v.length() > 0)
			{
				// Column 2 of the Estabs row gives the parish code. The nested call carries the
				// change on to municipality and NUTS II.
				String freguesia = CTabelas.Estabs.lookup(0, v, 2);
				setColValue("freguesia", nRow, freguesia);
				on_update("freguesia", nRow, freguesia);
			}
			else
			{
				setColValue("freguesia", nRow, "");
				on_update("freguesia", nRow, "");
			}
		} // End : on update "estab"

		if (colname.equals("freguesia"))
		{
			String freguesia_d = "";
			if (v.length() > 0)
				freguesia_d = CTabelas.Freguesias.lookup(0, v, 1);
			setColValue("freguesia_d", nRow, freguesia_d);

			// Concelho:
			if (v.length() > 0)
			{
				// The municipality comes from column 2 of the Freguesias row. When the lookup
				// returns empty, both municipality columns are cleared directly, without a nested
				// call.
				String concelho = CTabelas.Freguesias.lookup(0, v, 2);
				if (concelho.length() > 0)
				{
					setColValue("concelho", nRow, concelho);
					on_update("concelho", nRow, concelho);
				}
				else
				{
					setColValue("concelho" , nRow, "");
					setColValue("concelho_d" , nRow, "");
				}
			}
			else
			{
				setColValue("concelho", nRow, "");
				on_update("concelho", nRow, "");
			}
		} // End : on update "freguesia"

		if (colname.equals("concelho"))
		{
			String concelho_d = "";
			if (v.length() > 0)
				concelho_d = CTabelas.Concelhos.lookup(0, v, 1);
			setColValue("concelho_d", nRow, concelho_d);
			// NUTS II: 2 primeiras posicoes da coluna 2 da tabela de concelhos
			if (v.length() > 0)
			{
				// The region code is the first two characters of column 2 of the municipality row.
				// A code of "99" or an empty one is treated as no region. A value starting with
				// "11", for example, yields nuts_ii "11", which calc_dados_projecto counts as
				// Norte.
				int idx = CTabelas.Concelhos.getIndexFromCode(v) + 1;
				String nuts = CTabelas.Concelhos.getColFromIndex(idx, 2).substring(0, 2);
				if (nuts.length() > 0 && ! nuts.equals("99"))
				{
					setColValue("nuts_ii", nRow, nuts);
					on_update("nuts_ii", nRow, nuts);
				}
				else
				{
					setColValue("nuts_ii", nRow, "");
					setColValue("nuts_ii_d", nRow, "");
				}
			}
			else
			{
				setColValue("nuts_ii", nRow, "");
				on_update("nuts_ii", nRow, "");
			}
		} // End : on update "concelho"

		if (colname.equals("nuts_ii"))
		{
			String nuts_ii_d = "";
			if (v.length() > 0)
				nuts_ii_d = CTabelas.NUTS_II.lookup(0, v, 1);
			setColValue("nuts_ii_d", nRow, nuts_ii_d);
		} // End : on update "nuts_ii"

		// Totals and financing rows are recomputed after every interactive edit, but not while
		// CBData.reading_xml is set.
		if (! CBData.reading_xml)
			calc_dados_projecto();

		handler.j.repaint();
	}

	@Override
	String on_xml(String tag, int row, String v)
	{
		// Returns extra XML elements to write after the element for tag. Each coded column adds
		// its description, and the concelho tag also carries nuts_ii and nuts_ii_d. Any other tag,
		// including estab, yields "".
		String s = "";

		if (tag.equals("classe"))
			s += _lib.xml_encode("classe_d", getColValue("classe_d", row));

		if (tag.equals("actividade"))
			s += _lib.xml_encode("actividade_d", getColValue("actividade_d", row));

		if (tag.equals("tipologia"))
			s += _lib.xml_encode("tipologia_d", getColValue("tipologia_d", row));

		if (tag.equals("snc"))
			s += _lib.xml_encode("snc_d", getColValue("snc_d", row));

		if (tag.equals("pais"))
			s += _lib.xml_encode("pais_d", getColValue("pais_d", row));

		if (tag.equals("area"))
			s += _lib.xml_encode("area_d", getColValue("area_d", row));

		if (tag.equals("coprom"))
			s += _lib.xml_encode("coprom_d", getColValue("coprom_d", row));

		if (tag.equals("concelho"))
		{
			s += _lib.xml_encode("concelho_d", getColValue("concelho_d", row));
			s += _lib.xml_encode("nuts_ii", getColValue("nuts_ii", row));
			s += _lib.xml_encode("nuts_ii_d", getColValue("nuts_ii_d", row));
		}

		if (tag.equals("freguesia"))
			s += _lib.xml_encode("freguesia_d", getColValue("freguesia_d", row));

		return s;
	}

	// Calcula os totais do projeto, o plano de financiamento por ano e a distribuicao por NUTS II
	void calc_dados_projecto()
	{
		// Rows with codes 27 and 28 of the financing table receive the investment and eligible
		// amounts per year.
		int row_inv = CBData.Finan.getIndexFromCode(27);
		int row_eleg = CBData.Finan.getIndexFromCode(28);
			

		// The staff cost total from Tecnicos is added to both the investment and the eligible
		// totals below.
		double c_pessoal = _lib.round(CBData.Tecnicos.getSum("custo_total"));
		// Until the financing table is started, nothing is written anywhere.
		if (! CBData.Finan.started)
			return;
		double inv = _lib.round(getSum("investimento"));
		double eleg = _lib.round(getSum("elegivel"));
		// inv_geral holds the table total, inv_pessoal the staff cost and investimento their sum.
		// For example, 1000.00 of items plus 250.00 of staff gives 1250.00. CBData.elegivel
		// likewise adds the staff cost to the eligible sum.
		CBData.DadosProjecto.getByName("inv_geral").setStringValue(_lib.to_string(inv));
		CBData.DadosProjecto.getByName("inv_pessoal").setStringValue(_lib.to_string(c_pessoal));
		CBData.DadosProjecto.getByName("investimento").setStringValue(_lib.to_string(inv + c_pessoal));

		CBData.investimento = _lib.to_string(inv + c_pessoal);
		CBData.elegivel = _lib.to_string(eleg + c_pessoal);
		
		// compila do "Plano de Financiamento"
		
		
		String ano_cand = CBData.Params.getByName("ano_cand").getStringValue();

		// The yearly plan needs a reference year. Integer.parseInt throws if ano_cand is not
		// numeric.
		if (ano_cand.length() > 0 )
		{
			// Columns 2 to 6 of rows 27 and 28 hold the years ano to ano+4. For reference year N,
			// column 3 gets the rows of entity "1" whose calendario starts with N+1, plus Tecnicos
			// custo_1. Only the first four years have a staff column.
			int ano = Integer.parseInt(ano_cand);
			double pessoal0 = _lib.round(CBData.Tecnicos.getSumEntidade("custo_0", "1"));
			String inv0 = _lib.to_string(_lib.round(getSumEntidade("investimento", "1", Integer.toString(ano)) + pessoal0));
			CBData.Finan.dados.elementAt(row_inv)[2] = inv0;
			String eleg0 = _lib.to_string(_lib.round(getSumEntidade("elegivel", "1", Integer.toString(ano)) + pessoal0));
			CBData.Finan.dados.elementAt(row_eleg)[2] = eleg0;
			
			double pessoal1 = _lib.round(CBData.Tecnicos.getSumEntidade("custo_1", "1"));
			String inv1 = _lib.to_string(_lib.round(getSumEntidade("investimento", "1", Integer.toString(ano+1)) + pessoal1));
			CBData.Finan.dados.elementAt(row_inv)[3] = inv1;
			String eleg1 = _lib.to_string(_lib.round(getSumEntidade("elegivel", "1", Integer.toString(ano+1)) + pessoal1));
			CBData.Finan.dados.elementAt(row_eleg)[3] = eleg1;
			
			double pessoal2 = _lib.round(CBData.Tecnicos.getSumEntidade("custo_2", "1"));
			String inv2 = _lib.to_string(_lib.round(getSumEntidade("investimento", "1", Integer.toString(ano+2)) + pessoal2));
			CBData.Finan.dados.elementAt(row_inv)[4] = inv2;
			String eleg2 = _lib.to_string(_lib.round(getSumEntidade("elegivel", "1", Integer.toString(ano+2)) + pessoal2));
			CBData.Finan.dados.elementAt(row_eleg)[4] = eleg2;
			
			double pessoal3 = _lib.round(CBData.Tecnicos.getSumEntidade("custo_3", "1"));
			String inv3 = _lib.to_string(_lib.round(getSumEntidade("investimento", "1", Integer.toString(ano+3)) + pessoal3));
			CBData.Finan.dados.elementAt(row_inv)[5] = inv3;
			String eleg3 = _lib.to_string(_lib.round(getSumEntidade("elegivel", "1", Integer.toString(ano+3)) + pessoal3));
			CBData.Finan.dados.elementAt(row_eleg)[5] = eleg3;
			
			// Para o 5º ano não se soma o pessoal
			String inv4 = _lib.to_string(_lib.round(getSumEntidade("investimento", "1", Integer.toString(ano+4))));
			CBData.Finan.dados.elementAt(row_inv)[6] = inv4;
			String eleg4 = _lib.to_string(_lib.round(getSumEntidade("elegivel", "1", Integer.toString(ano+4))));
			CBData.Finan.dados.elementAt(row_eleg)[6] = eleg4;
			
			// Both rows are filled before the financing table is told through its own on_update
			// with column val_p1.
			CBData.Finan.on_update("val_p1", row_inv, "");
			CBData.Finan.on_update("val_p1", row_eleg, "");
			// Co-promoter i uses entity code i + 2 and the financing table at the same index of
			// Lista_Financiamento. Codes 27 and 28 are looked up again in each of those tables.
			for (int i=0; i < CBData.ListaCoProm.dados.size(); i++)
			{
				CBTabela_Finan fin = CBData.ListaCoProm.Lista_Financiamento.elementAt(i);
				row_inv = fin.getIndexFromCode(27);
				row_eleg = fin.getIndexFromCode(28);
				
				pessoal0 = _lib.round(CBData.Tecnicos.getSumEntidade("custo_0", String.valueOf(i + 2)));
				inv0 = _lib.to_string(_lib.round(getSumEntidade("investimento", String.valueOf(i + 2), Integer.toString(ano)) + pessoal0));
				fin.dados.elementAt(row_inv)[2] = inv0;
				eleg0 = _lib.to_string(_lib.round(getSumEntidade("elegivel", String.valueOf(i + 2), Integer.toString(ano)) + pessoal0));
				fin.dados.elementAt(row_eleg)[2] = eleg0;
				
				pessoal1 = _lib.round(CBData.Tecnicos.getSumEntidade("custo_1", String.valueOf(i + 2)));
				inv1 = _lib.to_string(_lib.round(getSumEntidade("investimento", String.valueOf(i + 2),Integer.toString(ano+1)) + pessoal1));
				fin.dados.elementAt(row_inv)[3] = inv1;
				eleg1 = _lib.to_string(_lib.round(getSumEntidade("elegivel", String.valueOf(i + 2), Integer.toString(ano+1)) + pessoal1));
				fin.dados.elementAt(row_eleg)[3] = eleg1;
				
				pessoal2 = _lib.round(CBData.Tecnicos.getSumEntidade("custo_2", String.valueOf(i + 2)));
				inv2 = _lib.to_string(_lib.round(getSumEntidade("investimento", String.valueOf(i + 2), Integer.toString(ano+2)) + pessoal2));
				fin.dados.elementAt(row_inv)[4] = inv2;
				eleg2 = _lib.to_string(_lib.round(getSumEntidade("elegivel", String.valueOf(i + 2), Integer.toString(ano+2)) + pessoal2));
				fin.dados.elementAt(row_eleg)[4] = eleg2;
				
				pessoal3 = _lib.round(CBData.Tecnicos.getSumEntidade("custo_3", String.valueOf(i + 2)));
				inv3 = _lib.to_string(_lib.round(getSumEntidade("investimento", String.valueOf(i + 2), Integer.toString(ano+3)) + pessoal3));
				fin.dados.elementAt(row_inv)[5] = inv3;
				eleg3 = _lib.to_string(_lib.round(getSumEntidade("elegivel", String.valueOf(i + 2), Integer.toString(ano+3)) + pessoal3));
				fin.dados.elementAt(row_eleg)[5] = eleg3;
				
				// Para o 5º ano não se soma o pessoal
				inv4 = _lib.to_string(_lib.round(getSumEntidade("investimento", String.valueOf(i + 2), Integer.toString(ano+4))));
				fin.dados.elementAt(row_inv)[6] = inv4;
				eleg4 = _lib.to_string(_lib.round(getSumEntidade("elegivel", String.valueOf(i + 2), Integer.toString(ano+4))));
				fin.dados.elementAt(row_eleg)[6] = eleg4;
				
				fin.on_update("val_p1", row_inv, "");
				fin.on_update("val_p1", row_eleg, "");
			}

			// Regional shares sum investimento per nuts_ii code over all rows and divide by inv_0,
			// the unrounded table total without staff costs.
			double internac = 0;
			double nute_norte = 0;
			double nute_centro = 0;
			double nute_lisboa = 0;
			double nute_alentejo = 0;
			double nute_algarve = 0;
			double nute_azores = 0;
			double nute_madeira = 0;
			double inv_0 = 0;
			for (int i=0; i<dados.size(); i++)
			{
				inv_0 += _lib.to_double(getColValue("investimento", i));
				if (getColValue("nuts_ii", i).equals("11")) nute_norte += _lib.to_double(getColValue("investimento", i));
				if (getColValue("nuts_ii", i).equals("16")) nute_centro += _lib.to_double(getColValue("investimento", i));
				if (getColValue("nuts_ii", i).equals("17")) nute_lisboa += _lib.to_double(getColValue("investimento", i));
				if (getColValue("nuts_ii", i).equals("18")) nute_alentejo += _lib.to_double(getColValue("investimento", i));
				if (getColValue("nuts_ii", i).equals("15")) nute_algarve += _lib.to_double(getColValue("investimento", i));
				if (getColValue("nuts_ii", i).equals("20")) nute_azores += _lib.to_double(getColValue("investimento", i));
				if (getColValue("nuts_ii", i).equals("30")) nute_madeira += _lib.to_double(getColValue("investimento", i));
			}

			double perc_internac = inv != 0 ? (internac / inv) * 100d : 0;
			CBData.perc_internac = _lib.to_string(perc_internac);
			
			// A zero share is stored as "", not "0". For example, rows of 600 in Norte and 400 in
			// Centro give 60 and 40, and every other region gets "".
			double norte = inv_0 != 0 ? (nute_norte / inv_0) * 100d : 0;
			CBData.nuts_ii_norte = ((norte) != 0 ? _lib.to_string(norte) : "");
			double centro = inv_0 != 0 ? (nute_centro / inv_0) * 100d : 0;
			CBData.nuts_ii_centro = ((centro) != 0 ? _lib.to_string(centro) : "");
			double lisboa = inv_0 != 0 ? (nute_lisboa / inv_0) * 100d : 0;
			CBData.nuts_ii_lisboa = ((lisboa) != 0 ? _lib.to_string(lisboa) : "");
			double alentejo = inv_0 != 0 ? (nute_alentejo / inv_0) * 100d : 0;
			CBData.nuts_ii_alentejo = ((alentejo) != 0 ? _lib.to_string(alentejo) : "");
			double algarve = inv_0 != 0 ? (nute_algarve / inv_0) * 100d : 0;
			CBData.nuts_ii_algarve = ((algarve) != 0 ? _lib.to_string(algarve) : "");
			double azores = inv_0 != 0 ? (nute_azores / inv_0) * 100d : 0;
			CBData.nuts_ii_azores = ((azores) != 0 ? _lib.to_string(azores) : "");
			double madeira = inv_0 != 0 ? (nute_madeira / inv_0) * 100d : 0;
			CBData.nuts_ii_madeira = ((madeira) != 0 ? _lib.to_string(madeira) : "");
		}
	}
	/**
	 * Sums colName over the rows whose coprom equals ent and whose calendario begins with the year
	 * ano. Rows with an empty value are skipped, and for elegivel so are rows of class "999". The
	 * running total is rounded after each addition. Double.parseDouble throws on a non-numeric
	 * cell, and a non-empty calendario needs at least four characters.
	 */
	double getSumEntidade(String colName, String ent, String ano)
	{
		double v = 0;
		int n = getColIndex(colName);
		int classe = getColIndex("classe");
		int calend = getColIndex("calendario");
		int ent_col = getColIndex("coprom");
		String s;
		String s1;
		String e;

		int nRows = dados.size();
		for (int i=0; i<nRows; i++)
		{
			s = dados.elementAt(i)[n];
			if (s.length() > 0)
			{
				e = dados.elementAt(i)[ent_col];
				if ((e.length() != 0) && (e.equals(ent)))
				{
					if ((! colName.equals("elegivel")) || (! dados.elementAt(i)[classe].equals("999")))
					{
						s1 = dados.elementAt(i)[calend];
						if ((s1.length() > 0) && (s1.substring(0,4).equals(ano)))
							v = _lib.round(v + Double.parseDouble(s));
					}
				}
			}
		}
		return v;
	}

	// Validação
	CHValid_Grp validar(CHValid_Grp err_list)
	{
		// Stops any cell edit first, so a value still being typed is committed before it is
		// checked.
		handler.stop_editing();
		// A caller may pass an existing group to collect messages into. Otherwise a new group is
		// created for this table.
		if (err_list == null)
			err_list = new CHValid_Grp(this, "Quadro de Investimentos");

		if (isEmpty())
			err_list.add_msg(new CHValid_Msg("q_invest", "Lista vazia"));

		for (int i=0; i<dados.size(); i++)
		{
			// One character per column, with 'R' marking a required column. The required ones are
			// n_ordem, design, calendario, investimento, elegivel, classe_d, actividade, coprom_d,
			// snc_d, estab, concelho_d and freguesia_d. The mask is rebuilt for each row because
			// setCharAt changes it.
			StringBuffer mask = new StringBuffer("RRR--RR-R--R------R-R--R-R-R--");
			if (tip_51_53)
				mask.setCharAt(getColIndex("tipologia_d"), 'R');

			TabError[] e = isIncompletAll(i, mask.toString());
			for (int ii=0; e != null && ii<e.length; ii++)
				err_list.add_msg(new CHValid_Msg("incomplet", e[ii].msg("Linha %L incompleta: %T - %o")));
	
				// Verificar datas: data calendarizacao de aquisicao (vs data prev inicio de projecto)
				int col_calend = CBData.QInv.getColIndex("calendario");

				String dt_inicio = CBData.DadosProjecto.getByName("dt_inicio").v;
				String dt_fim = CBData.DadosProjecto.getByName("dt_fim").v;
				String calend = dados.elementAt(i)[col_calend];
				// Years are compared as four-character strings, which order like numbers. A year
				// before the start date gives only a warning ('W'). A year after the end date is
				// added without a severity argument.
				if (dt_inicio.length() == 10)
				{
					if (calend.length() == 4)
					{
						if (calend.compareTo(dt_inicio.substring(0, 4)) < 0)
							err_list.add_msg(new CHValid_Msg("dt_inicio", 'W', "Linha " + (i+1) +": Calendarização (ano) anterior à Data de Início do Projeto"));
					}
				}
				if (dt_fim.length() == 10)
				{
					if (calend.length() == 4)
					{
						if (dt_fim.substring(0,4).compareTo(calend) < 0)
							err_list.add_msg(new CHValid_Msg("dt_fim", "Linha " + (i+1) +": Calendarização (ano) posterior à Data de Fim do Projeto"));
					}
				}
			
				String a = CBData.Params.getByName("ano_cand").v;
				// The acquisition year must lie between the reference year and three years after
				// it. For reference year N, N+4 and N-1 each give a message.
				if (! a.equals(""))
				{
					int ano_cand = Integer.parseInt(a);
					if (calend.length() > 0)
					{
						String ano_calend = calend.substring(0, 4);
						if (Integer.parseInt(ano_calend) > ano_cand+3)
							err_list.add_msg(new CHValid_Msg("calendario", "Linha " + (i+1) +": Calendarização (ano) - ano posterior a " + (ano_cand+3) + " (Ano de Referência + 3)"));
						if (Integer.parseInt(ano_calend) < ano_cand)
							err_list.add_msg(new CHValid_Msg("calendario", "Linha " + (i+1) +": Calendarização (ano) - ano anterior a " + ano_cand + " (Ano de Referência)"));
					}
				}
				
				double inv = _lib.to_double(CBData.QInv.dados.elementAt(i)[CBData.QInv.getColIndex("investimento")]);
				double eleg = _lib.to_double(CBData.QInv.dados.elementAt(i)[CBData.QInv.getColIndex("elegivel")]);						
				// Amounts are rounded before the comparison, so a difference smaller than the
				// rounding is not reported.
				if (_lib.round(eleg) > _lib.round(inv))
					err_list.add_msg(new CHValid_Msg("elegivel", "Linha " + (i+1) +": o Elegível não pode ser superior ao Investimento"));	
					
				// Class "999" is left out of eligible sums by getSumEntidade, so an eligible
				// amount on such a row only raises a warning.
				if (eleg > 0d)
				{
					if (getColValue("classe", i).equals("999"))
					{
						err_list.add_msg(new CHValid_Msg("calendario", 'W', "Linha " + (i+1) +": despesa classificada como 'Despesas não elegíveis' com valor Elegível > 0"));
					}
				}
				
				// The row's typology must be marked "S" in the select column of CBData.Tipologia.
				// The first matching row decides, and a code not found there counts as not
				// selected. An empty typology passes this check.
				if (tip_51_53)
				{
					String tip = getColValue("tipologia", i);
					boolean tip_selected = false;
					if (! tip.equals(""))
					{
						for (int ii=0; ii < CBData.Tipologia.dados.size(); ii++)
							if (tip.equals(CBData.Tipologia.getColValue("tipologia", ii)))
							{
								if (CBData.Tipologia.getColValue("select", ii).equals("S"))
									tip_selected = true;
								break;
							}
					}
					else
						tip_selected = true; // Para não dar erro de validação
			
					if (! tip_selected)
						err_list.add_msg(new CHValid_Msg("tipologia", "Linha "+(i+1)+": Tipologia de Operação não selecionada na página de Dados do Projeto"));
				}
		} // for(lista)

		String aviso_n_pode_lx_alg = "Nos termos do Aviso de Abertura, o projeto não deverá incluir investimentos (incluindo custos com pessoal) localizados nas regiões NUTS II Lisboa, Algarve, Regiões Autónomas da Madeira e dos Açores";
		// Uses the regional percentages stored by the last run of calc_dados_projecto, not values
		// recomputed here. A share above zero in any of the four regions adds the warning once for
		// the whole table.
		if ((_lib.to_double(CBData.nuts_ii_lisboa) > 0.0) 
		 || (_lib.to_double(CBData.nuts_ii_algarve) >0.0)
		 || (_lib.to_double(CBData.nuts_ii_azores) > 0.0)
		 || (_lib.to_double(CBData.nuts_ii_madeira) > 0.0))
		{
			err_list.add_msg(new CHValid_Msg("concelho", 'W', aviso_n_pode_lx_alg));
		}
		
	
		return err_list;
	}
}
