package app.auth

import kotlin.jvm.internal.Lambda

class ThrowingLambda protected constructor() : Lambda<Nothing>(0), () -> Nothing {
    override fun invoke(): Nothing {
        throw NullPointerException()
    }
}
