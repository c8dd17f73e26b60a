package com.zaldadex.localablib.model

import androidx.annotation.Keep

@Keep
data class AbTest(val mutableList: Map<String, Any>) {
}
