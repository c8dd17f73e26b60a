package app.connection

import db.a_2
import db.f_2
import db.p_2
import java.security.cert.Certificate

class CertificateChainCheck(
    val certificatePinner: f_2,
    val handshake: p_2,
    val address: a_2,
) : () -> List<Certificate> {
    override operator fun invoke(): List<Certificate> {
        return certificatePinner.b!!.p(address.h.d, handshake.a())
    }
}
