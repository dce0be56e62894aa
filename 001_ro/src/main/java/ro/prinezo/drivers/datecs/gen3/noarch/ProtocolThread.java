/*
 * Drives a fiscal cash register over a byte stream from a single background thread that runs a
 * state machine: it connects, drains stale input, checks the device with a diagnostic command,
 * then takes bons from the shared bonsQueue and sends their commands one at a time, waiting for
 * each framed reply. The public methods addBon, printNonFiscal and the report methods only build
 * Bon objects and hand them to bonsQueue. The run loop alone uses outQueue, currentBon and the
 * streams. Each reply is parsed by readResponse, scanned for info, warning and error strings, and
 * passed to logerInterface through callHandlersForResponse. Depending on the error, the next state
 * notifies the user, cancels an open receipt through unlockEcr, or reconnects through the
 * subclass's restartSocket.
 */
package ro.prinezo.drivers.datecs.gen3.noarch;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.dailyClosure.RaportX;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.dailyClosure.RaportZ;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.informationToHost.DiagnosticInformation;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.informationToHost.ReadingLastDocumentPrinted;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.others.CloseNonFiscalReceipt;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.others.InternalDebitingCrediting;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.others.OpenNonFiscalReceipt;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.others.PrintNonFiscalReceipt;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.others.SeparatorLine;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales.CancelReceipt;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales.ClosingFiscalReceipt;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales.OpenFiscalReceipt;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales.Total;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.dailyClosure.Raport;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.DiagnosticResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.InfoCurentReceipt;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.LastDocumentPrinted;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.TaxRegistrationNumber;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.others.CloseNonFiscalReceiptResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.others.DebetingCrediting;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.others.OpenNonFiscalReceiptResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.reports.ItemReportResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.reports.TaxRatesDruingPeriodResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.sales.ClosingFiscalReceiptResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.sales.OpeningFiscalReceiptResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.sales.SubtotalResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.sales.TotalResponse;

/**
 * Subclasses supply restartSocket and licenceDriver; after restartSocket returns true, the next
 * states read inputStream and write outputStream, so both must be ready by then.
 */
public abstract  class ProtocolThread extends Thread {

	/**
	 * Threshold for a bon's own error count; isPermanentError uses >=, so with 3 a bon becomes
	 * permanent on its third counted error.
	 */
	protected int PERMANENT_ERROR_RETRIES = 3;
	
	/**
	 * Commands of the bon being sent, head first; filled by scheduleNextBon, shrunk by one on each
	 * clean reply, and cleared when a bon is abandoned.
	 */
	private Vector<Command> outQueue = new Vector<Command>();
	/**
	 * Volatile because stopRunning is called from other threads while run reads the flag at the
	 * top of each loop pass.
	 */
	protected volatile boolean mustRun = true;
	protected InputStream inputStream;
	protected OutputStream outputStream;
	
	protected QueBoonAbstract bonsQueue;
	protected LogerInterface logerInterface;
	/**
	 * Frame sequence number kept in 1..127 by getNextSequence.
	 */
	private int sequence = 0;
	/**
	 * Checked by addBon: when false, receipts are replaced by the licence text.
	 */
	protected boolean licensed = true;

	/**
	 * Set to the last six characters of the fiscal module number from a diagnostic reply and
	 * printed in the licence text.
	 */
	protected String serie;

	/**
	 * Quiet period for cleanPipe: draining stops only once no byte has arrived for this many
	 * milliseconds.
	 */
	private long cleanPipeMillis = 1000;

	/**
	 * The bon whose commands fill outQueue, or null between bons.
	 */
	private Bon currentBon;

	/**
	 * Each state names the next step of the run loop; every handler returns the state that
	 * follows.
	 */
	private enum STATE {
		MUST_CHECK_ECR, MUST_CLEAN_PIPE, MUST_CONNECT, CONNECTION_LOST,
		WAITING_FOR_COMMANDS, SENDING, RECEIVED_SYN,
		RECEIVED_NO_PAPER_ERR, RECEIVED_FISCAL_RECEIPT_OPEN_ERR, RECEIVED_CMD_NOT_ALLOWED_ERR, MUST_UNLOCK_ECR
	};

	private STATE currentState = STATE.MUST_CONNECT;

	public  abstract boolean restartSocket();

	public abstract void licenceDriver() ;


	/**
	 * The loop stops only after the handler now running returns, which can take several 10 second
	 * read waits.
	 */
	public  void stopRunning() {
		setConnected(false);
		mustRun = false;
	}

	private void setConnected(boolean newValue) {
		logerInterface.addLog("SET CONNECTED TO : " + newValue);
		logerInterface.connected(newValue);
	}


	/**
	 * Sends a diagnostic command and maps the reply to a state. A timeout or IOException gives
	 * CONNECTION_LOST; a null reply (unknown first byte or a broken packet) gives MUST_CLEAN_PIPE;
	 * a NAK is logged and still gives WAITING_FOR_COMMANDS. Among the errors, no paper ranks above
	 * an open receipt, and an open receipt ranks above command not allowed.
	 */
	private STATE checkEcr() {
		Response response = null;
		try {

			writeCommand(new DiagnosticInformation(),getNextSequence());
			response = readResponse();
			if ((response != null) && (response.isTimeout())) {
				return STATE.CONNECTION_LOST;
			}

		} catch (IOException e) {
			e.printStackTrace();
			return STATE.CONNECTION_LOST;
		}
		if (response == null) {
			return STATE.MUST_CLEAN_PIPE;
		}
		if (response.isNakResponse()) {
			logerInterface.addLog("NACK !!");
		} else if (!response.isCorectResponse()) {
			logerInterface.addLog("Unknown state : start clean");
			return STATE.MUST_CLEAN_PIPE;
		} else {
			boolean cmdNotAllowed = false;
			boolean noPaperNow = false;
			boolean fiscalReceiptOpen = false;
			Vector<String> allInfos = response.getInfos();
			String message;
			if (allInfos.size() > 0) {
				for (Iterator<String> iterator = allInfos.iterator(); iterator.hasNext();) {
					message = iterator.next();
					logerInterface.addLog("INFO : " + message );
					fiscalReceiptOpen = message.equalsIgnoreCase("(INFO) A fiscal receipt is open.") || fiscalReceiptOpen;
				}
			}
			Vector<String> allWarnings = response.getWarnings();
			if (allWarnings.size() > 0) {
				for (Iterator<String> iterator = allWarnings.iterator(); iterator.hasNext();) {
					message = iterator.next();
					logerInterface.addLog("WARNING : " + message );
				}
			}
			Vector<String> allErrors = response.getErrors();
			if (allErrors.size() > 0) {
				for (Iterator<String> iterator = allErrors.iterator(); iterator.hasNext();) {
					message = iterator.next();
					logerInterface.addLog("ERROR/WARNING : " + message );
					cmdNotAllowed = message.equalsIgnoreCase("Command cannot be performed in current fiscal mode") || cmdNotAllowed;
					noPaperNow = message.equalsIgnoreCase("No paper.") || noPaperNow;
				}

			}
			if (cmdNotAllowed || noPaperNow || fiscalReceiptOpen) {
				if (noPaperNow) {
					return STATE.RECEIVED_NO_PAPER_ERR;
				} else if (fiscalReceiptOpen) {
					// An open receipt found here means the bon being sent is abandoned: its
					// commands leave outQueue and it counts an error, but it is not taken out of
					// bonsQueue here.
					outQueue.clear();
					if (currentBon != null) {
						currentBon.increaseErrCount();
					}
					currentBon = null;
					return STATE.MUST_UNLOCK_ECR;
				} else if (cmdNotAllowed) {
					return STATE.RECEIVED_CMD_NOT_ALLOWED_ERR;
				}
			} else {
				logerInterface.addLog("NO ERRORS :) ");
				// The clean diagnostic reply reaches case 15 of callHandlersForResponse with no
				// bon; that case sets serie and calls licenceDriver.
				Object object = Response.buildResponse(response.getData());
				if (object != null) {
					callHandlersForResponse(response, object, null);
				}
			}
		}
		return STATE.WAITING_FOR_COMMANDS;
	}




	/**
	 * Builds a multi-line message containing serie and queues it as a non-fiscal bon through
	 * printNonFiscal.
	 */
	private void addLicentaText() {
		String text =
		    "Trimite codul" + "\n" +
			serie + "\n" +
			"pe mail la" +"\n"+
			"cod@licente.example"+"\n"+
			"pt a licentia" + "\n"+
			"driverul" ;

		Vector<String> vector = Utils.splitString(text, '\n');
		printNonFiscal(vector);
	}

	/**
	 * Queues a bon made of an open command, one print command per line, a separator line and a
	 * close command. An empty list still prints the open, separator and close. The close is marked
	 * last, so the bon leaves bonsQueue only after the close succeeds.
	 */
	public void printNonFiscal(Vector<String> lines) {
		Bon bon = new Bon( "Nefiscal " + new Date(), "Comanda");
		Command openNonFiscal = new OpenNonFiscalReceipt();
		bon.addCommand(openNonFiscal);
		for (Iterator<String> iterator = lines.iterator(); iterator.hasNext();) {
			String s = iterator.next();
			Command textPrint = new PrintNonFiscalReceipt( s );
			bon.addCommand(textPrint);
		}
		Command command = new SeparatorLine('1');
		bon.addCommand(command);
		Command closeNonFiscal = new CloseNonFiscalReceipt();
		closeNonFiscal.setLast(true);
		bon.addCommand(closeNonFiscal);
		bonsQueue.addBon(bon);
	}


	/**
	 * Sends the head command. It is removed only after a correct reply with no errors. A NAK, an
	 * incorrect reply, or an unrecognised error counts one error of the command and returns
	 * SENDING, so the same command is resent with a new sequence.
	 */
	private STATE sendCommandsFromQueue() {
		if (outQueue.size() > 0) {
			Command currentCommand = outQueue.get(0);
			// After more than three counted failures of one command, the whole pending bon is
			// dropped from the send queue and counts one error, so the retry limit is reached.
			if (currentCommand.getErrCount() > 3) {
				outQueue.clear();
				if (currentBon != null) {
					currentBon.increaseErrCount();
				}
				currentBon = null;
				return STATE.WAITING_FOR_COMMANDS;
			}
			Response response = null;
			try {
				// Every attempt takes a fresh sequence, so a resent command goes out under a new
				// number.
				writeCommand(currentCommand, getNextSequence());
				response = readResponse();
				if ((response != null) && (response.isTimeout()) ) {
					return STATE.CONNECTION_LOST;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return STATE.CONNECTION_LOST;
			}

			// A broken packet is not counted against the command; it stays at the head and is
			// resent after the pipe is drained and the device checked.
			if (response == null) {
				return STATE.MUST_CLEAN_PIPE;
			}
			String message;
			if (response.isNakResponse()) {
				logerInterface.addLog("NACK !!");
			} else if (response.isCorectResponse()) {
				boolean cmdNotAllowed = false;
				boolean receiptOpen = false;
				boolean noPaperNow = false;
				Vector<String> allInfos = response.getInfos();
				if (allInfos.size() > 0) {
					for (Iterator<String> iterator =
					    allInfos.iterator(); iterator.hasNext();) {
						message = iterator.next();
						logerInterface.addLog("INFO : " + message );
						receiptOpen = message.equalsIgnoreCase("(INFO) A fiscal receipt is open.") || receiptOpen;
					}
				}
				Vector<String> allWarnings = response.getWarnings();
				if (allWarnings.size() > 0) {
					for (Iterator<String> iterator =
					    allWarnings.iterator(); iterator.hasNext();) {
						message = iterator.next();
						logerInterface.addLog("WARNING : " + message );
					}
				}
				Vector<String> allErrors = response.getErrors();
				if (allErrors.size() > 0) {
					for (Iterator<String> iterator = allErrors.iterator(); iterator.hasNext();) {
						message = iterator.next();
						logerInterface.addLog("ERROR : " + message );
						cmdNotAllowed = message.equalsIgnoreCase("Command cannot be performed in current fiscal mode") || cmdNotAllowed;
						noPaperNow = message.equalsIgnoreCase("No paper.") || noPaperNow;
					}
					// The command stays at the head of outQueue; after the user confirms and
					// checkEcr passes, scheduleNextBon sees outQueue non-empty and sending resumes
					// with it.
					if (noPaperNow) {
						return STATE.RECEIVED_NO_PAPER_ERR;
					}	else if (cmdNotAllowed && receiptOpen) {
						logerInterface.addLog("CMD NOT ALLOWED AND RECEIPT OPEN !!");
						// The unlock cancels the open receipt, so the bon starts again from its
						// first command.
						outQueue.clear();
						if (currentBon != null) {
							currentBon.increaseErrCount();
							currentCommand.increaseErrCount();
							// When the bon has reached the limit, the user is asked; if they
							// choose to retry, removeBonFromQueue leaves it in bonsQueue.
							// currentBon is cleared in both cases.
							if (isPermanentError(currentBon)) {
								removeBonFromQueue(currentBon, "Too many errors !");
							}
							currentBon = null;
						}
						return STATE.RECEIVED_CMD_NOT_ALLOWED_ERR;
					}	else if (cmdNotAllowed) {
						logerInterface.addLogAndNotifyUser("Casa de marcat NEGOLITA sau nu e in mod CONEXIUNE PC ! Remediati si apasati OK !");
						return STATE.RECEIVED_CMD_NOT_ALLOWED_ERR;
					}

				} else {
					logerInterface.addLog("NO ERRORS :) ");
					outQueue.remove(0);
					// The bon is captured before currentBon is cleared, so the feedback reply of a
					// finished bon still reaches its key. For example, when the feedback bon's
					// ReadingLastDocumentPrinted succeeds, the bon is removed and currentBon
					// becomes null, but notifyBon still carries the key.
					Bon notifyBon = currentBon;
					if (currentBon != null) {
						if (currentCommand.isLast()) {
							removeBonFromQueue(currentBon, null);
							currentBon = null;
						}
					}
					Object object = Response.buildResponse(response.getData());
					if (object != null) {
						callHandlersForResponse(response, object, notifyBon);
						return STATE.SENDING;
					} else {
						logerInterface.addLog("INVALID RESPONSE SAU ACK");
						return STATE.SENDING;
					}
				}
			} else {
				logerInterface.addLog("NOT A CORRECT RESPONSE ");
			}
			// a NAK, an incorrect reply or an unrecognised error: counted, then the command is resent
			currentCommand.increaseErrCount();
			return STATE.SENDING;
		} else {
			return STATE.WAITING_FOR_COMMANDS;
		}
	}


	/**
	 * Returns whether the bon left bonsQueue. With a null reason it is removed at once. With a
	 * reason the user is asked first, and it is removed only if they decline a retry. The
	 * parameter shadows the field of the same name.
	 */
	private boolean removeBonFromQueue(Bon currentBon, String errorReason) {
		boolean retry = false;
		if (errorReason != null) {
			retry = logerInterface.addLogAndASKUser("BONUL ARE DEJA "+PERMANENT_ERROR_RETRIES+" INCERCARI DE TIPARIRE . VREI SA MAI INCERC (daca apesi NU voi sari peste acest bon) ");
			if (!retry) {
				logerInterface.addLog("Bonul s-a sters din fisierul 'outQue'.  Reason : " + errorReason + " . Bon follows " + currentBon + " \n");
				// Writes the current call stack to standard error as a trace of where the bon was
				// dropped.
				new Exception().printStackTrace();
				bonsQueue.removeBon(currentBon);
				return true;
			} else {
				logerInterface.addLogAndNotifyUser("REMEDIAZA CAUZA SI APASA OK . DACA PROBLEMA PERSISTA SARI PESTE BON ");
				return false;
			}
		}
		logerInterface.addLog("Bonul s-a sters din fisierul 'outQue'.  Reason : normal operation. Bon follows " + currentBon + "\n" );
		bonsQueue.removeBon(currentBon);
		return true;
	}

	@Override
	public void run() {
		// Each pass runs one handler and stores the state it returns. A failed connect goes back
		// to MUST_CONNECT with no added delay beyond the user notification call.
		currentState = STATE.MUST_CONNECT;
		while (mustRun) {
			switch (currentState) {
			case MUST_CONNECT:
				boolean status = restartSocket();
				setConnected(status);
				if (status) {
					currentState = STATE.MUST_CLEAN_PIPE;
					logerInterface.addLog("Connected !");
				} else {
					logerInterface.addLogAndNotifyUser("CONFIGURARE ERONATA PORT SAU PORT INDISPONIBIL ! Remediati si apasati OK !");
					currentState = STATE.MUST_CONNECT;
				}
				break;
			case MUST_CLEAN_PIPE :
				currentState = cleanPipe();
				break;
			case MUST_CHECK_ECR:
				currentState = checkEcr();
				break;
			case RECEIVED_NO_PAPER_ERR :
				logerInterface.addLogAndNotifyUser("Lipsa hartie Casa marcat. Apasa OK dupa ce schimbi hartia !");
				currentState = STATE.MUST_CHECK_ECR;
				break;
			case RECEIVED_CMD_NOT_ALLOWED_ERR :
				logerInterface.addLog("CMD NOT ALLOWED : MOD FISCAL INCORECT !!");
				currentState = STATE.MUST_UNLOCK_ECR;
				break;
			case RECEIVED_FISCAL_RECEIPT_OPEN_ERR :
				currentState = STATE.MUST_UNLOCK_ECR;
				break;
			case MUST_UNLOCK_ECR :
				currentState = unlockEcr();
				break;
			case CONNECTION_LOST:
				logerInterface.addLog(" > CONNECTION LOST ");
				logerInterface.addLogAndNotifyUser("Casa de marcat NECONECTATA sau INCORECT CONFIGURATA ! Remediati si apasati OK !");
				currentState = STATE.MUST_CONNECT;
				break;
			case WAITING_FOR_COMMANDS :
				currentState = scheduleNextBon();
				break;
			case SENDING:
				currentState = sendCommandsFromQueue();
				break;
			default:
				break;
			}
		}
	}


	/**
	 * Returns SENDING at once when commands are still pending. Otherwise it walks bonsQueue: a
	 * healthy bon is loaded, and a bon at the error limit is offered to the user. A skipped bon is
	 * removed and the walk moves to the next one. When nothing is loaded it sleeps 100 ms, so an
	 * idle queue is polled about ten times a second.
	 */
	private STATE scheduleNextBon() {
		if (outQueue.size() <= 0) {
			while (bonsQueue.getQueBoonSize() > 0) {
				Bon currentBon = bonsQueue.getBon();
				if (currentBon != null) {
					if ( ! isPermanentError(currentBon)) {
						// The bon's whole command list is copied in. The command marked last is
						// what later triggers its removal from bonsQueue.
						outQueue.addAll(currentBon.getBonVector());
						this.currentBon = currentBon;
						return STATE.SENDING;
					} else if (!removeBonFromQueue(currentBon, "BON IN COADA CU EROARE PERMANENTA !")) {
						// the user chose to retry the bon
						outQueue.addAll(currentBon.getBonVector());
						this.currentBon = currentBon;
						return STATE.SENDING;
					}
				}
			}
			try {
				sleep(100);
			} catch (InterruptedException e1) {
			}
			return STATE.WAITING_FOR_COMMANDS;
		}
		return STATE.SENDING;
	}


	private boolean isPermanentError(Bon currentBon) {
		return currentBon.getErrorCount() >= PERMANENT_ERROR_RETRIES;
	}

	/**
	 * Sends a fixed sequence: cancel, close, a Total, and close again. Each reply is checked only
	 * for a timeout, so a NAK, error or null reply does not stop the sequence. It always ends in
	 * MUST_CHECK_ECR, so the diagnostic reply decides whether a receipt is still open.
	 */
	public synchronized STATE unlockEcr() {
		logerInterface.addLog("Incepem procedura de anulare");
		try {
			writeCommand(new  CancelReceipt(), getNextSequence());
			Response response= readResponse();
			if ((response != null) && (response.isTimeout()) ) { return STATE.CONNECTION_LOST; }
			writeCommand(new  ClosingFiscalReceipt(), getNextSequence());
			response = readResponse();
			if ((response != null) && (response.isTimeout()) ) { return STATE.CONNECTION_LOST; }
			Command totalCommand = new Total(null,null,'P',null);
			writeCommand(totalCommand,getNextSequence());
			response = readResponse();
			if ((response != null) && (response.isTimeout()) ) { return STATE.CONNECTION_LOST; }
			writeCommand(new  ClosingFiscalReceipt(),getNextSequence());
			response = readResponse();
			if ((response != null) && (response.isTimeout()) ) { return STATE.CONNECTION_LOST; }
		} catch (IOException e) {
			e.printStackTrace();
			return STATE.CONNECTION_LOST;
		}
		return STATE.MUST_CHECK_ECR;
	}

	/**
	 * Reads and discards whatever arrives until the line has been quiet for cleanPipeMillis,
	 * logging the bytes in hex. For example, with bytes at 0 ms and 300 ms it returns near 1300
	 * ms. Any exception sends the thread back to MUST_CONNECT.
	 */
	private STATE cleanPipe() {
		StringBuilder pipeCleanedLog = new StringBuilder();
		try {
			long lastRead = System.currentTimeMillis();
			int actuallyRead;
			while (lastRead + cleanPipeMillis > System.currentTimeMillis()) {
				int bytesReady = inputStream.available();
				if (bytesReady <= 0) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
					continue;
				}
				lastRead = System.currentTimeMillis();
				byte[] data = new byte[bytesReady];
				actuallyRead = inputStream.read(data);
				for (int i = 0; i < actuallyRead; i++) {
					// A byte is sign-extended before conversion, so (byte)0x90 is logged as
					// ffffff90.
					pipeCleanedLog.append(Integer.toHexString(data[i])).append(" ");
				}
			}
			logerInterface.addLog("PipeCleaned [" + pipeCleanedLog.toString() + " ]");
		} catch (Exception e) {
			logerInterface.addLog(e.getMessage());
			e.printStackTrace();
			return STATE.MUST_CONNECT;
		}
		return STATE.MUST_CHECK_ECR;
	}
	/**
	 * Wraps from 127 to 1: a sequence of 127 becomes 128, which resets to 1, so 0 is never
	 * returned.
	 */
	private synchronized int getNextSequence() {
		sequence++;
		if (sequence >= 128) {
			sequence = 1;
		}
		return sequence;
	}
	/**
	 * readResponse compares the reply's sequence with this value; every send takes a new number
	 * just before, so this is the number of the frame just written.
	 */
	private synchronized int getCurrentSequence() {
		return sequence;
	}

	/**
	 * The logged payload skips the first 4 and the last 6 bytes of the frame, so a 20-byte frame
	 * logs bytes 4 to 13. The frame must be at least 10 bytes long. The whole frame is then
	 * written and flushed.
	 */
	private void writeCommand(Command command,int sequence) throws IOException  {
		byte[] writeBuffer = command.getBytes(sequence);
		byte[] dataUtil = new byte[writeBuffer.length - 10];
		System.arraycopy(writeBuffer, 4, dataUtil, 0,dataUtil.length );
		StringBuilder stringBuilder = new StringBuilder();
		String dataStream = Utils.getStringFromAscii(dataUtil);
		stringBuilder.append("(send cmd) >> ").append(command.getClass().getSimpleName()).append(" ").append( "(parameters send) > "+dataStream +" [" );
		for (byte b : writeBuffer) {
			stringBuilder.append(Integer.toHexString(b)).append(" ");
		}
		stringBuilder.append("]\n\n");
		logerInterface.addLog(stringBuilder.toString());
		outputStream.write(writeBuffer, 0, writeBuffer.length);
		outputStream.flush();
	}

	/**
	 * Polls available() every 100 ms until at least howManyBytes are ready or the timeout passes,
	 * and returns the last count seen. The start time is never reset, so the timeout covers the
	 * whole wait, and callers compare the result against what they need.
	 */
	private int waitUntilAllBytesAppearOrTimeout(InputStream inputStream,int howManyBytes,long timeoutInMillis) throws IOException  {
		int bytesReady = -1;
		long lastRead = System.currentTimeMillis();
		while (lastRead + timeoutInMillis > System.currentTimeMillis()) {
			bytesReady = inputStream.available();
			if (bytesReady < howManyBytes) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				continue;
			}
			break;
		}
		return bytesReady;
	}

	/**
	 * Repeats while the device sends SYN (22), and each repeat starts a new 10 second wait, so a
	 * busy device can extend the wait without limit. A first byte of 21 gives a NAK response, 1
	 * starts a framed packet, any other byte gives null, and no byte gives a timeout response. A
	 * stall after the first byte of a packet ends in null, so callers go to MUST_CLEAN_PIPE rather
	 * than CONNECTION_LOST.
	 */
	private Response readResponse() throws IOException {
		Response response = null;
		boolean receivedSyn = false;
		do {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(" (response) << ");
			receivedSyn = false;
			int bytesExpected,bytesReady,b;
			bytesExpected = 1;
			bytesReady = waitUntilAllBytesAppearOrTimeout(inputStream, bytesExpected, 10000);
			if ( bytesReady < bytesExpected) {
				logerInterface.addLog("TIMEOUT FIRST BYTE : Expected to read " + bytesExpected + " but found " + bytesReady);
				response = new Response();
				response.setTimeout(true);
			} else {
				b = inputStream.read();
				switch (b) {
				case 22:
					// SYN : the device is still busy, keep waiting
					receivedSyn = true;
					break;
				case 21:
					stringBuilder.append(" NAK ");
					// Nack
					response = new Response();
					response.setNakResponse(true);
					break;
				case 1:
					// start of a wrapped response packet
					stringBuilder.append(Integer.toHexString(1)).append(" ");
					int length = inputStream.read();
					stringBuilder.append(Integer.toHexString(length)).append(" ");
					// The sequence byte carries a 0x20 offset, so 0x25 means 5. A mismatch is only
					// logged and the reply is still used.
					int sequence = inputStream.read() - 0x20;
					stringBuilder.append(Integer.toHexString(sequence+0x20)).append(" ");
					int expectedSequence = getCurrentSequence();
					if (sequence != expectedSequence) {
						String data = "OUT OF SEQUENCE !!! ( our sequence : "+expectedSequence + " ecr sequence : " + sequence;
						logerInterface.addLog(data);
					}
					// The length byte carries a 0x20 offset and counts 10 bytes besides the data.
					// A length byte of 0x3A (58) gives 58 - 32 - 10 = 16 data bytes. A negative
					// count is treated as a broken packet.
					bytesExpected = (length - 0x20) - 10;
					if (bytesExpected < 0) {
						logerInterface.addLog("INVALID PACKAGE LENGTH : " + length);
						response = null;
						break;
					}
					bytesReady = waitUntilAllBytesAppearOrTimeout(inputStream, bytesExpected, 10000);
					if ( bytesReady < bytesExpected) {
						logerInterface.addLog("TIMEOUT PACKAGE BYTES : Expected to read " + bytesExpected + " but found " + bytesReady);
						response = new Response();
						response.setTimeout(true);
						response = null;
						break;
					}
					byte[] data = new byte[bytesExpected];
					inputStream.read(data);
					for (byte b1 : data) {
						stringBuilder.append(Integer.toHexString(b1)).append(
						    " ");
					}
					bytesExpected = 1;
					bytesReady = waitUntilAllBytesAppearOrTimeout(inputStream, bytesExpected, 10000);
					if ( bytesReady < bytesExpected) {
						logerInterface.addLog("TIMEOUT SEPARATOR : Expected to read " + bytesExpected + " but found " + bytesReady);
						response = new Response();
						response.setTimeout(true);
						response = null;
						break;
					}

					// A separator other than 4 is only logged; reading continues.
					int separator = inputStream.read();
					if (separator != 4) {
						logerInterface.addLog("SEPARATOR : Expected to read 4 but found " + separator);
					}
					stringBuilder.append(Integer.toHexString(separator)).append(" ");
					bytesExpected = 6;
					bytesReady = waitUntilAllBytesAppearOrTimeout(inputStream, bytesExpected, 10000);
					if ( bytesReady < bytesExpected) {
						logerInterface.addLog("TIMEOUT STATUS BYTES : Expected to read " + bytesExpected + " but found " + bytesReady);
						response = new Response();
						response.setTimeout(true);
						response = null;
						break;
					}

					// These six status bytes go with the data into the Response built below.
					byte[] status = new byte[bytesExpected];
					inputStream.read(status, 0, status.length);
					for (byte statusByte : status) {
						stringBuilder.append(Integer.toHexString(statusByte));
						stringBuilder.delete(stringBuilder.length() - 8, stringBuilder.length() - 2);
						stringBuilder.append(" ");
					}
					bytesExpected = 1;
					bytesReady = waitUntilAllBytesAppearOrTimeout(inputStream, bytesExpected, 10000);
					if ( bytesReady < bytesExpected) {
						logerInterface.addLog("TIMEOUT POSTAMBLE : Expected to read " + bytesExpected + " but found " + bytesReady);
						response = new Response();
						response.setTimeout(true);
						response = null;
						break;
					}
					int postamble = inputStream.read();
					// A postamble other than 5 is only logged.
					if (postamble != 5) {
						logerInterface.addLog("POSTAMBLE : Expected to read 5 but found " + postamble);
					}
					stringBuilder.append(Integer.toHexString(postamble)).append(" ");
					bytesExpected = 4;
					bytesReady = waitUntilAllBytesAppearOrTimeout(inputStream, bytesExpected, 10000);
					if ( bytesReady < bytesExpected) {
						logerInterface.addLog("TIMEOUT CRC BYTES : Expected to read " + bytesExpected + " but found " + bytesReady);
						response = new Response();
						response.setTimeout(true);
						response = null;
						break;
					}
					byte[] crc = new byte[bytesExpected];
					inputStream.read(crc);
					for (byte b1 : crc) {
						stringBuilder.append(Integer.toHexString(b1)).append(" ");
					}
					bytesExpected = 1;
					bytesReady = waitUntilAllBytesAppearOrTimeout(inputStream, bytesExpected, 10000);
					if ( bytesReady < bytesExpected) {
						logerInterface.addLog("TIMEOUT END SEPARATOR : Expected to read " + bytesExpected + " but found " + bytesReady);
						response = new Response();
						response.setTimeout(true);
						response = null;
						break;
					}
					int endSeparator = inputStream.read();
					stringBuilder.append(Integer.toHexString(endSeparator));
					// Response.getCrc recomputes the check from the reply's sequence, and the
					// result is compared with the four received bytes. A mismatch is only logged,
					// and the response is still returned.
					response = new Response(data, status);
					byte[] newCrc = response.getCrc(sequence);
					boolean equal = Utils.verifyByteArray(newCrc, crc);
					if (!equal) {
						logerInterface.addLog("WARNING : CRC ERROR");
					}
					break;
				default:
					response = null;
				}
			}
			stringBuilder.append("\n");
			// SYN rounds are not logged, so only the final reply appears.
			if (!receivedSyn){
				logerInterface.addLog(stringBuilder.toString());
			}
		} while (receivedSyn);
		return response;
	}

	/**
	 * Compares license, ignoring case, with a hex digest of seria. The digest input is seria
	 * followed by "87" (from string concatenation with the int) and a fixed suffix, hashed with
	 * SHA-1. For example, seria "123456" hashes "12345687" plus the suffix. A null seria or a
	 * missing algorithm gives false.
	 */
	public static synchronized boolean isLicensed(String seria,String license) {
		try {
			if (seria == null) {
				return false;
			}
			String hddID = seria + 87;
			if ((hddID == null) || (hddID.length() < 1)) {
				return false;
			}
			System.out.println(">>>>>>>>>>>>>>>>>> CALCULATING LICENSE <<<<<<<<<<<<<<<<<<<");
			MessageDigest encryptor = MessageDigest.getInstance("SHA1");
			hddID = hddID + "LICENSE_SALT_PLACEHOLDER";
			encryptor.update(hddID.getBytes());
			byte[] key = encryptor.digest();
			StringBuffer hex = new StringBuffer(key.length);
			for (int i = 0; i < key.length; i++) {
				byte b = key[i];
				// 0xFF & b gives 0..255 without padding, so byte 0x0A adds just "a"; a license
				// value must be produced the same way to match.
				hex.append(Integer.toHexString(0xFF & b));
			}
			String s = hex.toString();
			if (!s.equalsIgnoreCase(license)) {
				return false;
			}
		} catch (NoSuchAlgorithmException e) {
			return false;
		}
		return true;
	}

	/**
	 * Picks the logger callback by the reply's type code and casts the parsed object to that type,
	 * so the code and the object's class must agree or a ClassCastException is thrown. Codes not
	 * listed, such as 14, are ignored.
	 */
	private void callHandlersForResponse(Response response, Object object, Bon currentBon) {
		switch (response.getTipRaspuns()) {
		case 1:
			Raport raport = (Raport) object;
			logerInterface.translateRaportRaspuns(raport);
			break;
		case 2:
			InfoCurentReceipt infoCurentReceipt = (InfoCurentReceipt) object;
			logerInterface.translateInfoCurentReceipt(infoCurentReceipt);
			break;
		case 3:
			LastDocumentPrinted lastDocumentPrinted = (LastDocumentPrinted) object;
			String key = null;
			if (currentBon != null) {
				key = currentBon.getKey();
			}
			// In sendCommandsFromQueue the finished bon is removed before this call, so lastBon is
			// true when no other bon is waiting.
			boolean lastBon = bonsQueue.getQueBoonSize() <= 0;
			logerInterface.translateLastDocumentPrint(lastDocumentPrinted, key, lastBon);
			break;
		case 4:
			TaxRegistrationNumber taxRegistrationNumber = (TaxRegistrationNumber) object;
			logerInterface.translateTaxRegistrationNumber(taxRegistrationNumber);
			break;
		case 5:
			CloseNonFiscalReceiptResponse closeNonFiscalReceiptResponse = (CloseNonFiscalReceiptResponse) object;
			logerInterface.translateCloseNonFiscalReceipt(closeNonFiscalReceiptResponse);
			break;
		case 6:
			DebetingCrediting debetingCrediting = (DebetingCrediting) object;
			logerInterface.translateDebitingCrediting(debetingCrediting);
			break;
		case 7:
			OpenNonFiscalReceiptResponse openNonFiscalReceiptResponse = (OpenNonFiscalReceiptResponse) object;
			logerInterface.translateOpenNonFiscalReceipt(openNonFiscalReceiptResponse);
			break;
		case 8:
			ItemReportResponse itemReportResponse = (ItemReportResponse) object;
			logerInterface.translateItemReport(itemReportResponse);
			break;
		case 9:
			TaxRatesDruingPeriodResponse taxRatesDruingPeriodResponse = (TaxRatesDruingPeriodResponse) object;
			logerInterface.translateTaxRateDruingPeriod(taxRatesDruingPeriodResponse);
			break;
		case 10:
			ClosingFiscalReceiptResponse closingFiscalReceiptResponse = (ClosingFiscalReceiptResponse) object;
			logerInterface.translateClosingFiscalReceipt(closingFiscalReceiptResponse);
			break;
		case 11:
			OpeningFiscalReceiptResponse openingFiscalReceiptResponse = (OpeningFiscalReceiptResponse) object;
			logerInterface.translateOpeningFiscalReceipt(openingFiscalReceiptResponse);
			break;
		case 12:
			SubtotalResponse subtotalResponse = (SubtotalResponse) object;
			logerInterface.translateSubtotal(subtotalResponse);
			break;
		case 13:
			TotalResponse total = (TotalResponse) object;
			logerInterface.translateTotal(total);
			break;
		case 15:
			DiagnosticResponse diagnosticResponse = (DiagnosticResponse) object;
			String registrationNumber = diagnosticResponse.getNumberFiscalModule();
			if (registrationNumber != null) {
				// Needs a number of at least six characters; a shorter one makes substring throw
				// StringIndexOutOfBoundsException.
				serie = registrationNumber.substring(registrationNumber.length()-6);
				logerInterface.translateDiagnostic(diagnosticResponse);
				// Called after serie is set, so the subclass sees the new value.
				licenceDriver();
			} else {
				logerInterface.addLog("REGISTRATION NUMBER IS NULL !!");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each receipt becomes two bons with the same key. The first holds the open command, the given
	 * commands, and a close marked last. The second holds a single ReadingLastDocumentPrinted,
	 * whose reply reaches translateLastDocumentPrint with that key. When not licensed, content is
	 * ignored and only the licence text is queued.
	 */
	public synchronized void addBon(Vector<Command> content, String key) {
		if (licensed) {
			Bon receiptBon = new Bon(key,"Comanda");
			OpenFiscalReceipt command = new OpenFiscalReceipt(1, "1", 1, false);
			receiptBon.addCommand(command);
			for (Iterator<Command> iterator = content.iterator(); iterator.hasNext();) {
				Command elem = iterator.next();
				receiptBon.addCommand(elem);
			}
			ClosingFiscalReceipt close = new ClosingFiscalReceipt();
			close.setLast(true);
			receiptBon.addCommand(close);
			Bon feedbackBon = new Bon(key,"Feedback");
			ReadingLastDocumentPrinted getNrBon = new ReadingLastDocumentPrinted();
			getNrBon.setLast(true);
			feedbackBon.addCommand(getNrBon);
			bonsQueue.addBon(receiptBon);
			bonsQueue.addBon(feedbackBon);
		} else {
			addLicentaText();
		}
	}

	/**
	 * One-command bon keyed by prefix and date; the command is marked last so the bon leaves
	 * bonsQueue after it succeeds.
	 */
	public synchronized void printRaportX() {
		Command raportX = new RaportX();
		Bon b = new Bon("X_" + new Date(),"Comanda");
		b.addCommand(raportX);
		raportX.setLast(true);
		bonsQueue.addBon(b);
	}

	public synchronized void printRaportZ() {
		Command raportZ = new RaportZ();
		Bon b = new Bon("Z_" + new Date(), "Comanda");
		b.addCommand(raportZ);
		raportZ.setLast(true);
		bonsQueue.addBon(b);
	}

	/**
	 * The amount is part of the key, so bons for different amounts are logged apart.
	 */
	public synchronized void internalDebetingCrediting(double amount) {
		Command command = new InternalDebitingCrediting(amount);
		Bon b = new Bon("Credit/Debit " + amount + " " + new Date(),"Comanda");
		b.addCommand(command);
		command.setLast(true);
		bonsQueue.addBon(b);
	}

	/**
	 * Counts only bonsQueue; commands already copied into outQueue are not counted.
	 */
	public int getUnprintedBons() {
		return bonsQueue.getQueBoonSize();
	}
}
