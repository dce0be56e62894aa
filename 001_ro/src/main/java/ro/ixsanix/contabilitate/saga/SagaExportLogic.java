package ro.ixsanix.contabilitate.saga;

/**
 * Exportul catre programul de contabilitate SAGA.
 */
public class SagaExportLogic
{
	/**
	 * Registrele de numere ale documentelor trimise in SAGA: cheia registrului si numele lui.
	 */
	public enum RegistreConstants
	{
		BON_CONSUM("saga_bon_consum", "Bonuri de consum SAGA");

		private String key;
		private String nume;

		private RegistreConstants(String key, String nume)
		{
			this.key = key;
			this.nume = nume;
		}

		public String getKey()
		{
			return key;
		}

		public String getNume()
		{
			return nume;
		}
	}
}
