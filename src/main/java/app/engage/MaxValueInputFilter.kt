package app.engage

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import app.plugin.util.StringDecoder

class MaxValueInputFilter(
    private val maxValue: Long,
    private val onExceedLimit: () -> Unit
) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {

        if (TextUtils.isEmpty(source)) return null

        // 1. 特定输入直接放行
        if (StringDecoder.decode("", "") == source.toString()) return null

        // 检查 dest (当前文本) 中是否已经有小数点（结果未被使用）
        for (i in 0 until dest.length) {
            if (dest[i] == '.') break
        }

        // 2. 构建输入后的完整文本
        val destString = dest.toString()
        val newString = destString.substring(0, dstart) + source + destString.substring(dend)

        // 3. 数值比对
        return try {
            if (newString.toLong() <= maxValue) {
                null
            } else {
                onExceedLimit.invoke()
                ""
            }
        } catch (nfe: NumberFormatException) {
            nfe.printStackTrace()
            ""
        }
    }
}
