package fme;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A text field shown in a JTextArea. Every change of its text is taken at once and, once the
 * registo is started, reported to the registo's on_update.
 */
class CHCampo_TextArea extends CHCampo
{
	JTextArea jcomp;

	CHCampo_TextArea(String tag, JTextArea jcomp, CBRegisto reg)
	{
		super(tag, reg);
		this.jcomp = jcomp;
		jcomp.getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e) { changedUpdate(e); }
			public void removeUpdate(DocumentEvent e) { changedUpdate(e); }
			public void changedUpdate(DocumentEvent e)
			{
				extract();
				if (CHCampo_TextArea.this.reg.started)
					CHCampo_TextArea.this.reg.on_update(CHCampo_TextArea.this.tag);
			}
		});
	}

	// The document listener takes the new text into v
	@Override
	void setStringValue(String s)
	{
		jcomp.setText(s);
	}

	@Override
	void extract()
	{
		v = jcomp.getText();
	}
}
