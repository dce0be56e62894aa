package ro.ixsanix.utils;

import java.util.Collection;

/**
 * Modul pornit de aplicatie (-modules): init primeste argumentele liniei de comanda.
 */
public interface Module {

	public String getModuleName();

	public Collection getViews();

	public void init(String[] args) throws ModuleInstantiationException;
}
