package fme;

/**
 * One validation message about the field or column tag: an error ('E') or a warning ('W').
 * "%o" in the text stands for the words saying that the field is mandatory.
 */
class CHValid_Msg
{
	String tag;
	char tipo;
	String msg;

	CHValid_Msg(String tag, String msg)
	{
		this(tag, 'E', msg);
	}

	CHValid_Msg(String tag, char tipo, String msg)
	{
		this.tag = tag;
		this.tipo = tipo;
		this.msg = msg.replace("%o", "Preenchimento obrigatório");
	}

	@Override
	public String toString()
	{
		return (tipo == 'W' ? "Aviso: " : "Erro: ") + msg;
	}
}
