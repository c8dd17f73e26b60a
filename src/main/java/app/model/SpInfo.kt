package app.model

import java.io.Serializable

data class SpInfo<T>(var value: T, var updateTime: Long) : Serializable {
}
