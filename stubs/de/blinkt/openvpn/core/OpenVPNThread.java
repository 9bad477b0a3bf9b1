/* Stand-in for the OpenVPN engine (a device: no tunnel is made). It reports the states a connection goes through. */
package de.blinkt.openvpn.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** The engine's thread: the running service and its process. */
public final class OpenVPNThread {
    public static Service service;
    public static Process process;

    private OpenVPNThread() {
    }

    /** Stops the running connection; throws when none was started. */
    public static void stop() {
        service.openvpnStopped();
        process.destroy();
    }

    /** The VPN service of a started connection. */
    public static final class Service {
        private final Runnable onStopped;

        public Service(Runnable onStopped) {
            this.onStopped = onStopped;
        }

        /** The connection is down. */
        public void openvpnStopped() {
            onStopped.run();
        }
    }

    /** The engine's process; there is no native process here. */
    public static final class EngineProcess extends Process {
        private boolean destroyed;

        @Override
        public OutputStream getOutputStream() {
            return new ByteArrayOutputStream();
        }

        @Override
        public InputStream getInputStream() {
            return new ByteArrayInputStream(new byte[0]);
        }

        @Override
        public InputStream getErrorStream() {
            return new ByteArrayInputStream(new byte[0]);
        }

        @Override
        public int waitFor() {
            // Returns 0 at once, unlike a real Process, which blocks until the process exits.
            return 0;
        }

        @Override
        public int exitValue() {
            return 0;
        }

        @Override
        public void destroy() {
            // Only sets a flag; no process is killed.
            destroyed = true;
        }
    }
}
