/*
 * Binds the Uploads page's widgets to named record fields and keeps them consistent: up to twelve
 * documents each get an applicable tick, an uploaded tick, a local file name and a server file
 * name, plus a declaration tick and a free-text note. Documents 07 and 08 exist only when the
 * configured tipologia is neither 51 nor 53, and the methods that name documents one by one repeat
 * that test. Values flow from the widgets through on_update, which redraws each document's icon,
 * clears a document whose applicable tick is removed and refreshes the note's character counter.
 * validar checks the result, and xmlPrintEnd writes it out as one record per document.
 */
package fme;

import javax.swing.JTextArea;

class CBRegisto_Uploads extends CBRegisto {

    @Override
    public String getPagina()
    {
        return "Uploads";
    }

    /**
     * Frame whose widgets are bound and whose icons and counter label are updated; initialize
     * dereferences it for every field, so it must be set before initialize runs.
     */
    Frame_Uploads P;
    /**
     * Maximum length of the observacoes text, shared by the validation message and the
     * remaining-characters counter.
     */
    int limite = 32000;
    /**
     * Read once from the config when the record is built, before any constructor body runs, so
     * initialize can rely on it; matches needs the whole value to be exactly "51" or "53", so
     * "510" does not count.
     */
    boolean tip_51_53 = ((String)CParseConfig.hconfig.get("tipologia")).matches("51|53");

    CBRegisto_Uploads()
    {
        // When the page is not registered, the constructor returns early with no fields added and
        // started left unchanged.
        P = (Frame_Uploads) fmeApp.Paginas.getPage("Uploads");

        if ( P == null ) {
            return;
        }

        initialize();
    }

    /**
     * Binds to a frame the caller supplies instead of looking one up; there is no null check here,
     * so the frame must be non-null.
     */
    CBRegisto_Uploads( Frame_Uploads frame )
    {
        this.P = frame;
        this.initialize();
    }

    void initialize() {
        // Fields are added to Campos in a fixed order: applicable, uploaded, local file, server
        // file per document. xmlPrintEnd writes each record's elements in this same order.
        tag = "Uploads";

        Campos.add( new CHCampo_Opt("visto", "S", this, P.getJCheckBox_Visto() ) );

        // Each tick accepts the single value "S" and is paired with its visible checkbox plus a
        // companion _Clear checkbox stored in dummy.
        String[] opt_v = { "S" };
        CHCampo_Opt opt_g;

        opt_g = new CHCampo_Opt("aplicavel_01", opt_v, this );
        opt_g.addComponent( P.jCheckBox_Aplicavel_1 );
        opt_g.dummy = P.jCheckBox_Aplicavel_1_Clear;
        Campos.add( opt_g );

        opt_g = new CHCampo_Opt("upload_01", opt_v, this );
        opt_g.addComponent( P.jCheckBox_Upload_1 );
        opt_g.dummy = P.jCheckBox_Upload_1_Clear;
        Campos.add( opt_g );

        Campos.add( new CHCampo_Text("file_01", P.jTextField_FileUpld_1, null, this ) );
        Campos.add( new CHCampo_Text("file_srv_01", P.jTextField_FileSrvUpld_1, null, this ) );

        opt_g = new CHCampo_Opt("aplicavel_02", opt_v, this );
        opt_g.addComponent( P.jCheckBox_Aplicavel_2 );
        opt_g.dummy = P.jCheckBox_Aplicavel_2_Clear;
        Campos.add( opt_g );

        opt_g = new CHCampo_Opt("upload_02", opt_v, this );
        opt_g.addComponent( P.jCheckBox_Upload_2 );
        opt_g.dummy = P.jCheckBox_Upload_2_Clear;
        Campos.add( opt_g );

        Campos.add( new CHCampo_Text("file_02", P.jTextField_FileUpld_2, null, this ) );
        Campos.add( new CHCampo_Text("file_srv_02", P.jTextField_FileSrvUpld_2, null, this ) );

        opt_g = new CHCampo_Opt("aplicavel_03", opt_v, this );
        opt_g.addComponent( P.jCheckBox_Aplicavel_3 );
        opt_g.dummy = P.jCheckBox_Aplicavel_3_Clear;
        Campos.add( opt_g );

        opt_g = new CHCampo_Opt("upload_03", opt_v, this );
        opt_g.addComponent( P.jCheckBox_Upload_3 );
        opt_g.dummy = P.jCheckBox_Upload_3_Clear;
        Campos.add( opt_g );

        Campos.add( new CHCampo_Text("file_03", P.jTextField_FileUpld_3, null, this ) );
        Campos.add( new CHCampo_Text("file_srv_03", P.jTextField_FileSrvUpld_3, null, this ) );

        opt_g = new CHCampo_Opt("aplicavel_04", opt_v, this );
        opt_g.addComponent( P.jCheckBox_Aplicavel_4 );
        opt_g.dummy = P.jCheckBox_Aplicavel_4_Clear;
        Campos.add( opt_g );

        opt_g = new CHCampo_Opt("upload_04", opt_v, this );
        opt_g.addComponent( P.jCheckBox_Upload_4 );
        opt_g.dummy = P.jCheckBox_Upload_4_Clear;
        Campos.add( opt_g );

        Campos.add( new CHCampo_Text("file_04", P.jTextField_FileUpld_4, null, this ) );
        Campos.add( new CHCampo_Text("file_srv_04", P.jTextField_FileSrvUpld_4, null, this ) );

        opt_g = new CHCampo_Opt("aplicavel_05", opt_v, this );
        opt_g.addComponent( P.jCheckBox_Aplicavel_5 );
        opt_g.dummy = P.jCheckBox_Aplicavel_5_Clear;
        Campos.add( opt_g );

        opt_g = new CHCampo_Opt("upload_05", opt_v, this );
        opt_g.addComponent( P.jCheckBox_Upload_5 );
        opt_g.dummy = P.jCheckBox_Upload_5_Clear;
        Campos.add( opt_g );

        Campos.add( new CHCampo_Text("file_05", P.jTextField_FileUpld_5, null, this ) );
        Campos.add( new CHCampo_Text("file_srv_05", P.jTextField_FileSrvUpld_5, null, this ) );

        opt_g = new CHCampo_Opt("aplicavel_06", opt_v, this );
        opt_g.addComponent( P.jCheckBox_Aplicavel_6 );
        opt_g.dummy = P.jCheckBox_Aplicavel_6_Clear;
        Campos.add( opt_g );

        opt_g = new CHCampo_Opt("upload_06", opt_v, this );
        opt_g.addComponent( P.jCheckBox_Upload_6 );
        opt_g.dummy = P.jCheckBox_Upload_6_Clear;
        Campos.add( opt_g );

        Campos.add( new CHCampo_Text("file_06", P.jTextField_FileUpld_6, null, this ) );
        Campos.add( new CHCampo_Text("file_srv_06", P.jTextField_FileSrvUpld_6, null, this ) );

        // For tipologia 51 or 53, no fields are registered for documents 07 and 08, so later code
        // must not look those names up.
        if ( ! tip_51_53 ) {

            opt_g = new CHCampo_Opt("aplicavel_07", opt_v, this );
            opt_g.addComponent( P.jCheckBox_Aplicavel_7 );
            opt_g.dummy = P.jCheckBox_Aplicavel_7_Clear;
            Campos.add( opt_g );

            opt_g = new CHCampo_Opt("upload_07", opt_v, this );
            opt_g.addComponent( P.jCheckBox_Upload_7 );
            opt_g.dummy = P.jCheckBox_Upload_7_Clear;
            Campos.add( opt_g );

            Campos.add( new CHCampo_Text("file_07", P.jTextField_FileUpld_7, null, this ) );
            Campos.add( new CHCampo_Text("file_srv_07", P.jTextField_FileSrvUpld_7, null, this ) );

            opt_g = new CHCampo_Opt("aplicavel_08", opt_v, this );
            opt_g.addComponent( P.jCheckBox_Aplicavel_8 );
            opt_g.dummy = P.jCheckBox_Aplicavel_8_Clear;
            Campos.add( opt_g );

            opt_g = new CHCampo_Opt("upload_08", opt_v, this );
            opt_g.addComponent( P.jCheckBox_Upload_8 );
            opt_g.dummy = P.jCheckBox_Upload_8_Clear;
            Campos.add( opt_g );

            Campos.add( new CHCampo_Text("file_08", P.jTextField_FileUpld_8, null, this ) );
            Campos.add( new CHCampo_Text("file_srv_08", P.jTextField_FileSrvUpld_8, null, this ) );
        }

        opt_g = new CHCampo_Opt("aplicavel_09", opt_v, this );
        opt_g.addComponent( P.jCheckBox_Aplicavel_9 );
        opt_g.dummy = P.jCheckBox_Aplicavel_9_Clear;
        Campos.add( opt_g );

        opt_g = new CHCampo_Opt("upload_09", opt_v, this );
        opt_g.addComponent( P.jCheckBox_Upload_9 );
        opt_g.dummy = P.jCheckBox_Upload_9_Clear;
        Campos.add( opt_g );

        Campos.add( new CHCampo_Text("file_09", P.jTextField_FileUpld_9, null, this ) );
        Campos.add( new CHCampo_Text("file_srv_09", P.jTextField_FileSrvUpld_9, null, this ) );

        opt_g = new CHCampo_Opt("aplicavel_10", opt_v, this );
        opt_g.addComponent( P.jCheckBox_Aplicavel_10 );
        opt_g.dummy = P.jCheckBox_Aplicavel_10_Clear;
        Campos.add( opt_g );

        opt_g = new CHCampo_Opt("upload_10", opt_v, this );
        opt_g.addComponent( P.jCheckBox_Upload_10 );
        opt_g.dummy = P.jCheckBox_Upload_10_Clear;
        Campos.add( opt_g );

        Campos.add( new CHCampo_Text("file_10", P.jTextField_FileUpld_10, null, this ) );
        Campos.add( new CHCampo_Text("file_srv_10", P.jTextField_FileSrvUpld_10, null, this ) );

        opt_g = new CHCampo_Opt("aplicavel_11", opt_v, this );
        opt_g.addComponent( P.jCheckBox_Aplicavel_11 );
        opt_g.dummy = P.jCheckBox_Aplicavel_11_Clear;
        Campos.add( opt_g );

        opt_g = new CHCampo_Opt("upload_11", opt_v, this );
        opt_g.addComponent( P.jCheckBox_Upload_11 );
        opt_g.dummy = P.jCheckBox_Upload_11_Clear;
        Campos.add( opt_g );

        Campos.add( new CHCampo_Text("file_11", P.jTextField_FileUpld_11, null, this ) );
        Campos.add( new CHCampo_Text("file_srv_11", P.jTextField_FileSrvUpld_11, null, this ) );

        opt_g = new CHCampo_Opt("aplicavel_12", opt_v, this );
        opt_g.addComponent( P.jCheckBox_Aplicavel_12 );
        opt_g.dummy = P.jCheckBox_Aplicavel_12_Clear;
        Campos.add( opt_g );

        opt_g = new CHCampo_Opt("upload_12", opt_v, this );
        opt_g.addComponent( P.jCheckBox_Upload_12 );
        opt_g.dummy = P.jCheckBox_Upload_12_Clear;
        Campos.add( opt_g );

        Campos.add( new CHCampo_Text("file_12", P.jTextField_FileUpld_12, null, this ) );
        Campos.add( new CHCampo_Text("file_srv_12", P.jTextField_FileSrvUpld_12, null, this ) );

        Campos.add( new CHCampo_TextArea("observacoes", P.getJTextArea_Obs(), this ) );

        // Set only after every field is registered.
        started = true;
    }

    /**
     * Marks documents 01, 03, 04, 06, 07 and 08 (when present), 09, 10 and 11 as applicable,
     * leaving 02, 05 and 12 as they were. Each on_update targets the upload tag, so only the icon
     * is redrawn and the clearing branch for applicable ticks is not reached.
     */
    void update_aplicaveis()
    {
        getByName("aplicavel_01").setStringValue("S");
        on_update("upload_01");
        getByName("aplicavel_03").setStringValue("S");
        on_update("upload_03");
        getByName("aplicavel_04").setStringValue("S");
        on_update("upload_04");
        getByName("aplicavel_06").setStringValue("S");
        on_update("upload_06");
        if ( ! tip_51_53 ) {
            getByName("aplicavel_07").setStringValue("S");
            on_update("upload_07");
            getByName("aplicavel_08").setStringValue("S");
            on_update("upload_08");
        }
        getByName("aplicavel_09").setStringValue("S");
        on_update("upload_09");
        getByName("aplicavel_10").setStringValue("S");
        on_update("upload_10");
        getByName("aplicavel_11").setStringValue("S");
        on_update("upload_11");
    }

    /**
     * Appends messages to the given list, or to a new one titled for this page when null is
     * passed, and returns that list.
     */
    CHValid_Grp validar( CHValid_Grp err_list )
    {

        if (err_list == null) {
            err_list = new CHValid_Grp( this, "Documentos para Upload" );
        }
        // Runs before any field value is read, so the checks below see whatever extract stores in
        // each field.
        this.extract();

        if ( getByName("visto").isEmpty() ) {
           err_list.add_msg( new CHValid_Msg( "visto", "Tomámos conhecimento e declaramos... - %o" ) );
        }

        // n numbers only the documents shown for this tipologia
        int n = 1;
        for (int i = 1; i <= 12; i++) {

            // && binds tighter than ||, so documents 07 and 08 are skipped only when tip_51_53 is
            // true. In that case document 09 is reported as "Documento 7".
            if ( ! tip_51_53 || i != 7 && i != 8 ) {

                // Zero-pads to two digits: i = 3 gives "03" and keeps "03"; i = 12 gives "012" and
                // keeps the last two characters, "12".
                String n_aux = "0" + i;
                n_aux = n_aux.substring( n_aux.length() - 2 );

                // A document is in error only when it is marked applicable but not marked
                // uploaded; an unticked applicable box needs no upload.
                if ( getByName( "aplicavel_" + n_aux).v.equals("S") && ! getByName( "upload_" + n_aux).v.equals("S") ) {
                    err_list.add_msg( new CHValid_Msg( "upload_" + n_aux, "Documento " + n + " - Upload Obrigatório" ) );
                }
                n++;
            }
        }

        String erro = "Texto demasiado extenso. Por favor, abrevie até " + limite + " caracteres.";

        if ( !  getByName( "observacoes" ).isEmpty()) {
            // Strictly greater: 32000 characters pass and 32001 are reported. An empty note is
            // never checked.
            if ( getByName( "observacoes" ).v.length() > limite ) {
                err_list.add_msg( new CHValid_Msg( "observacoes", erro ) );
            }
        }

        return err_list;
    }

    /**
     * Redraws the icon for every present document, including 02, 05 and 12, and refreshes the note
     * counter so the page matches the loaded values.
     */
    void after_open()
    {
        on_update("upload_01");
        on_update("upload_02");
        on_update("upload_03");
        on_update("upload_04");
        on_update("upload_05");
        on_update("upload_06");
        if ( ! tip_51_53 ) {
            on_update("upload_07");
            on_update("upload_08");
        }
        on_update("upload_09");
        on_update("upload_10");
        on_update("upload_11");
        on_update("upload_12");
        on_update("observacoes");
    }

    @Override
    void on_update( String tag ) {
        if ( tag.startsWith("upload_") ) {
            final String suffix = tag.substring("upload_".length());
            // The icon depends on both ticks of the same document: the suffix "05" of "upload_05"
            // selects "aplicavel_05".
            P.update_icon( tag, getByName("aplicavel_" + suffix).v, getByName(tag).v );
        }
        // Removing the applicable tick wipes that document's files and uploaded tick. This runs
        // before the recursive redraw below, so the icon reflects the cleared state.
        if ( tag.startsWith("aplicavel_") && getByName(tag).isEmpty() ) {
            final String suffix = tag.substring("aplicavel_".length());
            getByName("file_srv_"  + suffix).clear();
            getByName("file_"      + suffix).clear();
            getByName("upload_"    + suffix).clear();
        }
        // A change of the applicable tick redraws the icon too.
        if ( tag.startsWith("aplicavel_") ) {
            on_update( "upload_" + tag.substring("aplicavel_".length()) );
        }
        if ( tag.equals("observacoes") ) {
            CHCampo chc = getByName(tag);
            if ( chc instanceof CHCampo_TextArea ) {
                // The counter reads the live widget text rather than the stored value, so it
                // follows typing.
                JTextArea jta = ((CHCampo_TextArea)chc).jcomp;
                int n = jta.getText().length();
                // For example, 500 characters show "31500/32000"; text over the limit shows a
                // negative count, such as "-10/32000" for 32010 characters.
                P.jLabel_Count_Obs.setText( (limite - n) + "/" + limite );
            }
        }
    }

    /**
     * Empties the uploaded tick and both file names of every present document, then redraws its
     * icon. Applicable ticks, the declaration tick and the note are left untouched.
     */
    void limpar_registo() {
        getByName( "upload_01"    ).setStringValue( ""  );
        getByName( "file_01"      ).setStringValue( ""  );
        getByName( "file_srv_01"  ).setStringValue( ""  );
        on_update( "upload_01" );
        getByName( "upload_02"    ).setStringValue( ""  );
        getByName( "file_02"      ).setStringValue( ""  );
        getByName( "file_srv_02"  ).setStringValue( ""  );
        on_update( "upload_02" );
        getByName( "upload_03"    ).setStringValue( ""  );
        getByName( "file_03"      ).setStringValue( ""  );
        getByName( "file_srv_03"  ).setStringValue( ""  );
        on_update( "upload_03" );
        getByName( "upload_04"    ).setStringValue( ""  );
        getByName( "file_04"      ).setStringValue( ""  );
        getByName( "file_srv_04"  ).setStringValue( ""  );
        on_update( "upload_04" );
        getByName( "upload_05"    ).setStringValue( ""  );
        getByName( "file_05"      ).setStringValue( ""  );
        getByName( "file_srv_05"  ).setStringValue( ""  );
        on_update( "upload_05" );
        getByName( "upload_06"    ).setStringValue( ""  );
        getByName( "file_06"      ).setStringValue( ""  );
        getByName( "file_srv_06"  ).setStringValue( ""  );
        on_update( "upload_06" );
        if ( ! tip_51_53 ) {
            getByName( "upload_07"    ).setStringValue( ""  );
            getByName( "file_07"      ).setStringValue( ""  );
            getByName( "file_srv_07"  ).setStringValue( ""  );
            on_update( "upload_07" );
            getByName( "upload_08"    ).setStringValue( ""  );
            getByName( "file_08"      ).setStringValue( ""  );
            getByName( "file_srv_08"  ).setStringValue( ""  );
            on_update( "upload_08" );
        }
        getByName( "upload_09"    ).setStringValue( ""  );
        getByName( "file_09"      ).setStringValue( ""  );
        getByName( "file_srv_09"  ).setStringValue( ""  );
        on_update( "upload_09" );
        getByName( "upload_10"    ).setStringValue( ""  );
        getByName( "file_10"      ).setStringValue( ""  );
        getByName( "file_srv_10"  ).setStringValue( ""  );
        on_update( "upload_10" );
        getByName( "upload_11"    ).setStringValue( ""  );
        getByName( "file_11"      ).setStringValue( ""  );
        getByName( "file_srv_11"  ).setStringValue( ""  );
        on_update( "upload_11" );
        getByName( "upload_12"    ).setStringValue( ""  );
        getByName( "file_12"      ).setStringValue( ""  );
        getByName( "file_srv_12"  ).setStringValue( ""  );
        on_update( "upload_12" );
    }

    /**
     * Appends to the parent's closing output a ListaUploads block with one Reg per registered
     * applicable field, so documents 07 and 08 are absent for tipologia 51 or 53.
     */
    @Override
    public String xmlPrintEnd()
    {
        String xml = super.xmlPrintEnd() + "\n";

        xml += "<ListaUploads>\n";
        for (int i = 0; i < Campos.size(); i++) {
            final String tag = Campos.elementAt(i).tag;
            if ( tag.startsWith("aplicavel_") ) {
                // The suffix keeps its underscore: "aplicavel_03" gives "_03", and the id written
                // is "03".
                final String suffix = tag.substring(tag.lastIndexOf("_"), tag.length());
                xml+="<Reg>\n";
                xml+="<id>" + suffix.substring(1, suffix.length()) + "</id>\n";
                // every field sharing this suffix, written without its suffix
                for (int j = 0; j < Campos.size(); j++) {
                    final String tag2 = Campos.elementAt(j).tag;
                    // Matching on the underscore-prefixed suffix selects only this document's four
                    // fields; "visto" and "observacoes" never match, and "_01" cannot match a tag
                    // ending in "_11".
                    if ( tag2.endsWith(suffix) ) {
                        // Strips the suffix to form the element name: "file_srv_03" becomes
                        // "file_srv", "upload_03" becomes "upload".
                        final String tag3 = tag2.substring(0, tag2.lastIndexOf("_"));
                        xml += _lib.xml_encode(tag3, getByName(tag2).v);
                    }
                }
                xml+="</Reg>\n";
            }
        }
        xml += "</ListaUploads>\n";

        return xml;
    }
}
