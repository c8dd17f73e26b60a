package app.action

data class GuildData(
    val type: Int,
    val layoutId: Int,
    val tips: String,
    val isNeedAnim: Boolean
)
