package http

import java.net.HttpURLConnection

/** An opened HTTP connection whose response is read by the caller. */
class HttpResult(val connection: HttpURLConnection)
