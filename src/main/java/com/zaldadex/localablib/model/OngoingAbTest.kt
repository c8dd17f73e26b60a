package com.zaldadex.localablib.model

import androidx.annotation.Keep

@Keep
data class OngoingAbTest(val abMap: Map<String, String> = LinkedHashMap()) {
}
