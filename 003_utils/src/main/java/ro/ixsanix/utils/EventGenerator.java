package ro.ixsanix.utils;

import java.util.Vector;

/**
 * Baza pentru clasele logice care anunta modificari (Config, UnitsLogic, NomeclaturaLogic).
 */
public class EventGenerator {

	public interface Listener {
		public void eventOccurred(int eventId);
	}

	private Vector<Listener> listeners = new Vector<Listener>();

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void notifyListeners(int eventId) {
		for (Listener listener : new Vector<Listener>(listeners)) {
			listener.eventOccurred(eventId);
		}
	}
}
