package ro.ixsanix.clienti;

import ro.ixsanix.utils.Client;

/**
 * Partener persoana fizica.
 */
public class ClientPersFizica extends Client
{
}
