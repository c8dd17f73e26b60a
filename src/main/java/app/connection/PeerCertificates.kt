package app.connection

import okhttp3.internal.connection.RealConnection
import java.security.cert.X509Certificate

class PeerCertificates(val connection: RealConnection) : () -> MutableList<X509Certificate> {
    override operator fun invoke(): MutableList<X509Certificate> {
        return connection.handshake()!!.peerCertificates.mapTo(mutableListOf()) { it as X509Certificate }
    }
}
