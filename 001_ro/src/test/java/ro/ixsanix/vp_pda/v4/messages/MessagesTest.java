/*
 * Serializes five kinds of message into one stream, reads them back, and checks that each keeps
 * its sequence number and text. Sequence numbers must run on one by one from the first message, so
 * the construction order sets them. The toString formats of the sale and payment messages are also
 * checked word for word.
 */
package ro.ixsanix.vp_pda.v4.messages;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

import org.junit.Test;

import ro.ixsanix.vp_pda.v4.BonMarcaj;

public class MessagesTest {

	@Test
	public void messagesKeepTheirDataThroughSerialisation() throws Exception {
		Hashtable<Integer, Double> produse = new Hashtable<Integer, Double>();
		produse.put(12, 2.0);
		AbstractMessage[] sent = { new MarcajMessage(new BonMarcaj(3, 7, produse)), new NotaMessage(3, 7),
				new IncasatMessage(4, 8), new ReadDataMessage(), new RefreshTableMessage() };
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		for (AbstractMessage m : sent) {
			out.writeObject(m);
		}
		out.close();
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		for (int i = 0; i < sent.length; i++) {
			AbstractMessage m = (AbstractMessage) in.readObject();
			assertEquals(sent[i].getSeqNo(), m.getSeqNo());
			assertEquals(sent[i].toString(), m.toString());
			// For example, if the first message got 10, the fifth has 14.
			assertEquals(sent[0].getSeqNo() + i, m.getSeqNo());
		}
		assertEquals("SeqNo: " + sent[0].getSeqNo() + " Marcaj : \nidUser = 7 idTable = 3 produse (id=cantitate) = {12=2.0}",
				sent[0].toString());
		assertEquals("Incasat idUser = 8 idTable = 4", sent[2].toString());
	}
}
