package app.connection

import app.connection.g_2
import java.security.cert.X509Certificate

class PeerCertificates(val connection: g_2) : () -> MutableList<X509Certificate> {
    override operator fun invoke(): MutableList<X509Certificate> {
        return connection.e!!.a().mapTo(mutableListOf()) { it as X509Certificate }
    }
}
