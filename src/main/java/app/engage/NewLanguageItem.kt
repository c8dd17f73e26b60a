package app.engage

import app.locale2.ItemKey

data class NewLanguageItem(
    val position: Int, val name: String, val data: ItemKey
)
