/*
 * Adds two units to a fresh database, then finds them by id and by name and lists them; once the
 * language provider returns 2, none of them is found or listed, so every lookup is filtered by the
 * provider's language.
 */
package ro.ixsanix.utils.units;

import static org.junit.Assert.*;

import org.junit.Test;

import ro.ixsanix.utils.Unit;
import ro.ixsanix.utils.db.DbFixture;

public class UnitsLogicTest {

	@Test
	public void addsListsAndFindsUnitsInTheCurrentLanguage() throws Exception {
		DbFixture.start();
		UnitsLogic logic = UnitsLogic.getInstance();
		int idKg = logic.addUnit( "kg" );
		int idBuc = logic.addUnit( "buc" );
		// Ids are checked only to be positive and distinct, not to be consecutive.
		assertTrue( idKg > 0 && idBuc != idKg );
		assertEquals( 2, logic.getUnitati().size() );
		assertEquals( "buc", logic.getUnitById( idBuc ).getLabel() );
		Unit kg = logic.getUnitByName( "kg" );
		assertEquals( idKg, ( int ) kg.getId() );

		logic.setLanguageProvider( () -> 2 );
		assertNull( logic.getUnitByName( "kg" ) );
		assertNull( logic.getUnitById( idKg ) );
		assertEquals( 0, logic.getUnitati().size() );
	}
}
