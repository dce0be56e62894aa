/*
 * Runs the same protocol over TCP instead of a serial port, overriding only the connection step.
 * restartSocket reads the host and port from the '='-separated portName, opens a socket and hands
 * its streams to the inherited fields.
 */
package ro.ixsanix.ecr.datecsgen3;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Vector;

import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.Utils;
import ro.ixsanix.utils.gui.Validators;

public class Dp25TcpImpl extends Dp25SerialImpl {

    private Socket socket;

    /**
     * @param portName de forma prefix=ip=port, d.p. =203.0.113.10=9100
     */
    public Dp25TcpImpl(String portName, Vector<String> licenceCodes, UserNotifiyInterface userNotifiyInterface) {
        // Passes a null speed, so the serial default is kept, though no port speed is set on this
        // path.
        super(portName, licenceCodes, null, userNotifiyInterface);
    }

    @Override
    public boolean restartSocket() {
        try {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                }
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                }
            }

            socket = null;

            // In the form prefix=ip=port, item 1 is the host and item 2 the port number.
            Vector<String> items = Utils.splitString(portName, '=');
            if (items.size() < 3 || !Validators.correctString(items.get(1)) || !Validators.correctInteger(items.get(2))) {
                Logger.logError(this, "Configurare incorecta . Eroare fatala!!");
                // A bad configuration ends the program instead of returning false.
                Utils.systemExit();
            }

            String ip = items.get(1);
            int port = Integer.parseInt(items.get(2));

            socket = new Socket();
            SocketAddress sa = new InetSocketAddress(ip, port);
            // connect has no timeout of its own, but after it, reads that wait more than 10 s
            // throw SocketTimeoutException, which is an IOException.
            socket.connect(sa);
            socket.setSoTimeout(10000);
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            return true;
        } catch (IOException e) {
            Logger.logException(this, e);
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e1) {
                }
            }
            return false;
        }
    }
}
