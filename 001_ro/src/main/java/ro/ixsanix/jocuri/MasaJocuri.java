package ro.ixsanix.jocuri;

/**
 * A game table. start is the moment it was started (ms) and durata the time booked (ms); both are -1
 * while the table is stopped.
 */
public class MasaJocuri {
	private int id;
	private String label;
	private long start, durata;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public long getStart() {
		return start;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public long getDurata() {
		return durata;
	}

	public void setDurata(long durata) {
		this.durata = durata;
	}

	/**
	 * The moment the booked time ends.
	 */
	public long getStop() {
		return start + durata;
	}
}
