package app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import app.cache.AccountConfig
import app.db.ConnectionUtils
import app.http.HttpConnection
import app.http.RequestWriter
import app.logging.ErrorReporter
import app.player.ParseResult
import app.request.AdOptions
import app.request.AdRequest
import app.request.RequestParams
import app.request.RequestStateHolder
import app.util.MiscUtils
import app.util3.SslConfig
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.nio.ByteBuffer
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

/**
 * Base helper with static logging, JSON and intent utilities and abstract hooks
 * that subclasses implement.
 */
abstract class BaseAdHelper() {

    constructor(i: Int) : this()

    companion object {
        /**
         * Flag to control debug logging - set to true to enable debug logs
         */
        var loggingEnabled: Boolean = false

        var sslConfig: SslConfig? = null

        var isInitialized = false

        /**
         * Compare two float values with epsilon precision
         *
         * @param left Left float value
         * @param right Right float value
         * @return 1 if left > right, -1 if left < right, 0 if equal within epsilon
         */
        fun compareFloat(left: Float, right: Float): Int {
            val EPSILON = 0.000001f
            val result = left - right
            return if (result > EPSILON) 1
            else if (result < -EPSILON) -1
            else 0
        }

        /**
         * Parses a color from a JSON string field, falling back to a default value
         *
         * @param defaultValue Color to return if field is missing, empty or not parseable
         * @param fieldName JSON field name to extract
         * @param jsObject JSON object to extract field from
         * @return Parsed color or default value
         */
        fun optColor(defaultValue: Int, fieldName: String, jsObject: JSONObject): Int {
            val colorStr: String = jsObject.optString(fieldName)

            if (!colorStr.isNullOrEmpty()) {
                try {
                    return Color.parseColor(colorStr)
                } catch (t: Throwable) {
                    logError(null, "JsonParser: Error parsing color " + colorStr)
                }
            }
            return defaultValue
        }


        /**
         * Formats logs with an optional stage prefix
         *
         * @param stage Optional prefix identifying the log source
         * @param message Message content to format
         * @return Formatted log with optional stage prefix
         */
        fun formatLog(stage: String?, message: String?): String {
            // Use empty string if stage is null, otherwise add "stage: " prefix
            val prefix = if (stage == null) "" else "$stage: "

            // Use placeholder for null messages
            val content = message ?: "<empty log>"

            return "$prefix$content"
        }

        /**
         * Gets nullable string field from JSON object
         *
         * @param jsObject JSON object to extract from
         * @param fieldName Field name to extract
         * @return String value or null if field is explicitly null
         */
        fun optNullableString(jsObject: JSONObject, fieldName: String): String? {
            return if (jsObject.isNull(fieldName)) null else jsObject.optString(fieldName)
        }


        /**
         * Stores the request params and context, flags known packages and
         * dispatches the state's task.
         */
        fun startTracking(context: Context?, packageName: String?, publicKey: String?) {
            val requestParams = RequestParams(packageName, publicKey)
            val requestStateHolder =
                RequestStateHolder.state
            requestStateHolder.params = requestParams
            requestStateHolder.context = context

            // Determine if we should set the flag based on the package name
            val appPackage: String? = requestParams.packageName
            var isFlagged: Boolean =
                !TextUtils.isEmpty(appPackage) && appPackage?.startsWith("com.my.targetdemo5.") == true
            if ("ru.mail.mailapp" == appPackage) {
                isFlagged = true
            }
            if ("com.vkontakte.android" == appPackage) {
                isFlagged = true
            }

            if (isFlagged) {
                requestStateHolder.isFlagged = true
            }
            requestStateHolder.dispatcher.dispatch(requestStateHolder.task)
        }

        fun logDebug(msg: String?) {
            logDebug(null, msg)
        }

        fun applySslSocketFactory(urlConnection: HttpURLConnection?) {
            val config = sslConfig

            if (config == null || urlConnection !is HttpsURLConnection) {
                return
            }

            try {
                val sslContext = config.sslContext as SSLContext
                val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory
                urlConnection.setSSLSocketFactory(sslSocketFactory)
            } catch (t: Throwable) {
                ErrorReporter.report(
                    t,
                    StringBuilder("DigitalGovCertsUtils: can't setSSLSocketFactory to httpsURLConnection"),
                    null
                )
            }
        }

        /**
         * Opens a link with optional configuration and error handling
         *
         * @param link The URL to open
         * @param directPackage Package name to open the link directly (null for default behavior)
         * @param baseIntent Optional intent to use (null creates new ACTION_VIEW intent)
         * @param extraParams Optional Bundle to add as extras to intent (null for no extras)
         * @param context Context for creating and starting intent
         * @return true if link was opened successfully, false on any error
         */
        fun openLink(
            link: String?,
            directPackage: String?,
            baseIntent: Intent?,
            extraParams: Bundle?,
            context: Context
        ): Boolean {
            try {
                // 1. Setup base intent using provided parameters
                val intent = baseIntent ?: Intent(Intent.ACTION_VIEW, Uri.parse(link))

                // 2. Add context-specific flags if needed (not needed for Activity contexts)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                // 3. Set package if specified
                if (directPackage != null) intent.setPackage(directPackage)

                // 4. Add extras if provided
                if (extraParams != null) intent.putExtras(extraParams)

                // 5. Launch the intent
                context.startActivity(intent)
                return true
            } catch (t: Throwable) {
                ErrorReporter.report(t, StringBuilder("IntentUtils: Unable to open link - "), null)
            }
            return false
        }

        fun stackTraceToString(th: Throwable): String {
            try {
                ByteArrayOutputStream().use { outputStream ->
                    PrintStream(outputStream).use { printStream ->
                        th.printStackTrace(printStream)
                        return outputStream.toString()
                    }
                }
            } catch (t: Throwable) {
                logDebug(null, t.toString())
                return "cannot get stacktrace"
            }
        }

        /**
         * Logs a debug message if debugging is enabled
         *
         * @param stage Optional stage identifier (can be null)
         * @param msg Debug message to log
         */
        fun logDebug(stage: String?, msg: String?) {
            if (loggingEnabled) {
                Log.d("[myTarget]", formatLog(stage, msg))
            }
        }

        /**
         * Logs an informational message
         *
         * @param msg Info message to log
         */
        fun logInfo(msg: String?) {
            Log.i("[myTarget]", formatLog(null, msg))
        }

        /**
         * Logs an error message if debugging is enabled
         *
         * @param stage Optional stage identifier (can be null)
         * @param msg Error message to log
         */
        fun logError(stage: String?, msg: String?) {
            if (loggingEnabled) {
                Log.e("[myTarget]", formatLog(stage, msg))
            }
        }

    }

    /**
     * Checks the input buffer and parses it to ParseResult
     * @param input holder of the buffer to parse
     * @return parsed result
     */
    open fun parseResponse(input: BufferHolder): ParseResult? {
        val buffer = input.data
        // The buffer must start at position 0 and be backed by an array without offset
        MiscUtils.checkArgumentFlag(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        return parseBuffer(input, buffer)
    }

    /**
     * Parses ByteBuffer to ParseResult
     * @param input holder of the buffer
     * @param buffer data buffer to parse
     * @return parsed result
     */
    abstract fun parseBuffer(input: BufferHolder, buffer: ByteBuffer): ParseResult?

    /**
     * Transforms list of items
     * @param zone name the items belong to
     * @param items raw items list to transform
     * @return processed items list
     */
    abstract fun transformItems(zone: String, items: List<Any>?): List<Any>?

    /**
     * Prepares an ad request
     * @param request initial ad request
     * @param options options for the ad
     * @param config account-specific configuration
     * @param context context for system services
     * @return configured ad request instance
     */
    abstract fun prepareRequest(
        request: AdRequest,
        options: AdOptions,
        config: AccountConfig,
        context: Context?
    ): AdRequest

    /**
     * Gets the text the writer is created from
     * This method is called by {sendSingle} and {sendBatch}
     */
    abstract fun getRequestUrl(): String

    /**
     * Writes a single item to the writer
     * @param writer writer instance
     * @param item object to write
     */
    abstract fun writeRequestBody(writer: RequestWriter, item: Any?)

    /**
     * Writes a single item and steps the writer
     * @param request connection to create the writer from
     * @param item single item to write
     * @return last inserted row id of the connection
     */
    open fun sendSingle(request: HttpConnection, item: Any?): Long {
        val writer = request.createWriter(getRequestUrl())
        try {
            writeRequestBody(writer, item)
            writer.step()
        } catch (e: Throwable) {
            ConnectionUtils.closeStatement(writer, e)
            throw e
        }
        ConnectionUtils.closeStatement(writer, null)
        return ConnectionUtils.getLastInsertRowId(request)
    }

    /**
     * Writes a batch of items, one step each
     * @param request connection to create the writer from
     * @param batchItems list of items to write
     * @return list of last inserted row ids, -1 for null items
     */
    open fun sendBatch(request: HttpConnection, batchItems: ArrayList<*>?): List<Long> {
        if (batchItems == null) {
            return emptyList()
        }
        return buildList {
            val statement = request.createWriter(getRequestUrl())
            try {
                for (item in batchItems) {
                    if (item != null) {
                        writeRequestBody(statement, item)
                        statement.step()
                        statement.reset()
                        val insertId =
                            ConnectionUtils.getLastInsertRowId(request)
                        add(insertId)
                    } else {
                        add(-1L)
                    }
                }
            } catch (e: Throwable) {
                ConnectionUtils.closeStatement(statement, e)
                throw e
            }
            ConnectionUtils.closeStatement(statement, null)
        }
    }

    /**
     * Sets view state with specified value
     * @param height state parameter to apply
     */
    abstract fun setViewState(height: Int)

    /**
     * Sets pixel data
     * @param height first int parameter
     * @param width second int parameter
     * @param pixels pixel data array
     */
    abstract fun setPixelData(height: Int, width: Int, pixels: ByteArray)

    abstract fun findViewById(id: Int): View?
    abstract fun setTypeface(tf: Typeface, bold: Boolean)
    abstract fun isReady(): Boolean
}
