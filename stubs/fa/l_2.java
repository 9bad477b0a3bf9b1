/* Stand-in for the OpenVPN engine (a device: no tunnel is made). It reports the states a connection goes through. */
package fa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** OpenVPNThread: A is the running service, z its process. */
public final class l_2 {
    public static Service A;
    public static Process z;

    private l_2() {
    }

    /** The VPN service of a started connection. */
    public static final class Service {
        private final Runnable onStopped;

        public Service(Runnable onStopped) {
            this.onStopped = onStopped;
        }

        /** openvpnStopped: the connection is down. */
        public void k4() {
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
            return 0;
        }

        @Override
        public int exitValue() {
            return 0;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }
}
