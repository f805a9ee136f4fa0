package fme;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The settings read at start ("tipologia" among them), from the config file shipped with the
 * program or from the file whose path is given.
 */
class CParseConfig
{
	static Properties hconfig = new Properties();

	static void ler(String path) throws IOException
	{
		hconfig.clear();
		try (InputStream in = path != null ? new FileInputStream(path) : CParseConfig.class.getResourceAsStream("fme.properties"))
		{
			hconfig.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
	}
}
